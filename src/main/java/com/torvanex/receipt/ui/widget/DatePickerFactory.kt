/*
 * Builds a DateRangePickerView for the given callback, preset to be cancelable, with precise time
 * display off, looping wheels and animation on.
 */
package com.torvanex.receipt.ui.widget

import android.content.Context

object DatePickerFactory {

    /** 获取日期选择器  */
    fun getDateRangePicker(context: Context,
                           callback: DateRangePickerView.Callback): DateRangePickerView {
        return DateRangePickerView(context, callback).also {
            /* 触发取消 */
            it.setCancelable(true)
            /* 是否能精准到秒*/
            it.setCanShowPreciseTime(false)
            /* 滚动是否循环*/
            it.setScrollLoop(true)
            /* 是否显示动画*/
            it.setCanShowAnim(true)
        }
    }

}
