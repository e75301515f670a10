/*
 * checkBlank returns the view's text, or toasts message and returns null when the text is blank;
 * the return inside apply exits checkBlank itself.
 */
package com.torvanex.receipt.util

import android.widget.TextView

import com.xuexiang.xutil.tip.ToastUtils

fun TextView.checkBlank(message: String): String? = this.text.toString().apply {
    if (this.isBlank()) {
        ToastUtils.toast(message)
        return null
    }
}
