/*
 * Tests the date-range dialog built by DatePickerFactory. It must open on the given dates, and
 * confirming must report the start of the first day through the last millisecond of the last day.
 * Null or unreadable dates must open on today, and cancel must report nothing. open hosts the
 * picker on a started CarTrackActivity, and picked captures what the callback receives.
 */
package com.torvanex.receipt.ui.widget

import android.app.AlertDialog as PlatformDialog
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.views
import com.torvanex.receipt.ui.carTrack.CarTrackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

class DateRangePickerViewTest : AppTest() {

    /**
     * Stays null until the callback fires. JUnit makes a new instance for each test, so every test
     * starts with null here.
     */
    private var picked: Pair<Long, Long>? = null

    /** Opens the picker on [start]..[end]; returns the dialog and the dates its two pickers show. */
    private fun open(start: String?, end: String?): Pair<AlertDialog, List<DatePicker>> {
        val picker = DatePickerFactory.getDateRangePicker(start(CarTrackActivity::class.java)) { s, e -> picked = s to e }
        picker.setDateRange(start, end)
        picker.show()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog to views(dialog.window!!.decorView).filterIsInstance<DatePicker>()
    }

    /**
     * DatePicker months count from 0, hence month + 1.
     */
    private fun DatePicker.date() = LocalDate.of(year, month + 1, dayOfMonth)

    /**
     * Epoch millis of a local time in the default zone, the same conversion the expected range is
     * built with.
     */
    private fun millis(t: LocalDateTime) = t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Test
    fun opensOnTheRangeAndGivesStartOfFirstDayToEndOfLastDay() {
        val (dialog, pickers) = open("2024-02-27", "2024-03-01")
        assertEquals(listOf(LocalDate.of(2024, 2, 27), LocalDate.of(2024, 3, 1)), pickers.map { it.date() })
        dialog.getButton(PlatformDialog.BUTTON_POSITIVE).performClick()
        settle(50)
        // Feb 27 at 00:00 through Mar 2 at 00:00 minus 1 ms, which is 23:59:59.999 on Mar 1. In
        // 2024 the range crosses Feb 29.
        assertEquals(millis(LocalDateTime.of(2024, 2, 27, 0, 0)) to millis(LocalDateTime.of(2024, 3, 2, 0, 0)) - 1, picked)
    }

    @Test
    fun missingOrUnreadableDatesOpenOnTodayAndCancelGivesNothing() {
        // 03/01/2024 is not in the yyyy-MM-dd form that the first test opens on, so it falls back
        // to today just as null does.
        val (dialog, pickers) = open(null, "03/01/2024")
        assertEquals(listOf(LocalDate.now(), LocalDate.now()), pickers.map { it.date() })
        dialog.getButton(PlatformDialog.BUTTON_NEGATIVE).performClick()
        settle(50)
        assertNull(picked)
    }
}
