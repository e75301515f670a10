/*
 * Shows a dialog with a start and an end date picker and hands the chosen range to Callback as
 * epoch milliseconds. The set* methods only store options, so they must be called before show(),
 * which reads them while building the pickers and the dialog. Each picker opens on the date parsed
 * from setDateRange, or on today. On confirm, dayStart turns each picker's date into local
 * midnight.
 */
package com.torvanex.receipt.ui.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torvanex.receipt.R
import com.torvanex.receipt.util.DateFormatUtils
import java.util.Calendar

/**
 * 日期范围选择框：开始、结束两个日期，确定后回调开始日的零点和结束日的最后一毫秒
 */
class DateRangePickerView(private val context: Context, private val callback: Callback) {

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface Callback {
        fun onSelected(startTime: Long, endTime: Long)
    }

    private var cancelable = true
    private var canShowPreciseTime = false
    private var scrollLoop = true
    private var canShowAnim = true
    private var startDate: String? = null
    private var endDate: String? = null

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    /** 为 true 时 setDateRange 的日期带时分 */
    fun setCanShowPreciseTime(canShowPreciseTime: Boolean) {
        this.canShowPreciseTime = canShowPreciseTime
    }

    fun setScrollLoop(scrollLoop: Boolean) {
        this.scrollLoop = scrollLoop
    }

    fun setCanShowAnim(canShowAnim: Boolean) {
        this.canShowAnim = canShowAnim
    }

    /** 打开时选中的日期，yyyy-MM-dd */
    fun setDateRange(start: String?, end: String?) {
        startDate = start
        endDate = end
    }

    fun show() {
        val startPicker = newPicker(startDate)
        val endPicker = newPicker(endDate)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(label("开始日期"))
            addView(startPicker)
            addView(label("结束日期"))
            addView(endPicker)
        }
        // On 确定 the start is midnight of the start date and the end is the last millisecond of the
        // end date. When both dates are the same day, the range runs from midnight to midnight
        // plus 86 399 999 ms. 取消 has a null listener and only closes the dialog.
        val dialog = AlertDialog.Builder(context)
            .setView(ScrollView(context).apply { addView(content) })
            .setCancelable(cancelable)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                callback.onSelected(dayStart(startPicker), dayStart(endPicker) + DAY_MILLIS - 1)
            }
            .create()
        // bottom_dialog_anim is applied only when canShowAnim is true; otherwise the window keeps
        // its default animation.
        if (canShowAnim) {
            dialog.window?.setWindowAnimations(R.style.bottom_dialog_anim)
        }
        dialog.show()
    }

    private fun label(text: String) = TextView(context).apply {
        this.text = text
        setPadding(48, 32, 48, 0)
    }

    /** 滚轮式日期选择，无法解析的日期用今天 */
    private fun newPicker(date: String?): DatePicker {
        val picker = DatePicker(context, null, 0, android.R.style.Widget_DatePicker)
        picker.calendarViewShown = false
        // A null date skips parsing. A result of 0 or less leaves the calendar at the current
        // time, so the picker shows today.
        val millis = if (date == null) 0L else DateFormatUtils.str2Long(date, canShowPreciseTime)
        val calendar = Calendar.getInstance()
        if (millis > 0) calendar.timeInMillis = millis
        // Calendar months are 0-based, as updateDate expects, so they pass straight through.
        picker.updateDate(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        setWrap(picker)
        return picker
    }

    /**
     * Walks the picker's view tree recursively and sets wrapSelectorWheel on every NumberPicker it
     * finds, so scrollLoop decides whether each wheel wraps past its ends.
     */
    private fun setWrap(view: View) {
        if (view is NumberPicker) view.wrapSelectorWheel = scrollLoop
        if (view is ViewGroup) for (i in 0 until view.childCount) setWrap(view.getChildAt(i))
    }

    private fun dayStart(picker: DatePicker): Long = Calendar.getInstance().apply {
        // clear() zeroes the hour, minute, second and millisecond; without it the current time of
        // day would stay in the result.
        clear()
        set(picker.year, picker.month, picker.dayOfMonth)
    }.timeInMillis

    companion object {
        /**
         * 86 400 000 ms, the length of a day with no daylight-saving change.
         */
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
