/*
 * Checks DateFormatUtils' round trips between date strings and epoch milliseconds, and its
 * reformatting of server times.
 */
package com.torvanex.receipt.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateFormatUtilsTest {
    @Test
    fun datePickerConversions() {
        val day = DateFormatUtils.str2Long("2024-01-15", false)
        assertEquals("2024-01-15", DateFormatUtils.long2Str(day, false))
        val time = DateFormatUtils.str2Long("2024-01-15 08:30", true)
        // 08:30 is 8*60+30 = 510 minutes, and 510 * 60,000 = 30,600,000 ms after the midnight
        // value from 59. So the boolean only adds the time-of-day part.
        assertEquals(day + (8 * 60 + 30) * 60_000L, time)
        assertEquals("2024-01-15 08:30", DateFormatUtils.long2Str(time, true))
        // An empty string parses to 0 instead of throwing.
        assertEquals(0L, DateFormatUtils.str2Long("", false))
    }

    @Test
    fun serverTimesAreReformattedWhateverTheirDigits() {
        assertEquals("2024-03-05", DateFormatUtils.formatToString("2024-03-05 10:00:00", "yyyy-MM-dd"))
        // Single-digit months, days and hours are accepted and padded on output. Seconds are
        // dropped when the pattern omits them.
        assertEquals("2024-03-05", DateFormatUtils.formatToString("2024-3-5", "yyyy-MM-dd"))
        assertEquals("2024-03-05 08:07", DateFormatUtils.formatToString("2024-3-5 8:07:09", "yyyy-MM-dd HH:mm"))
        assertEquals("1970-01-01", DateFormatUtils.long2Str(DateFormatUtils.parseStringToDate("1970-01-01").time, false))
    }
}
