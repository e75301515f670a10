/*
 * Writes debug messages to logcat under the single tag "receipt".
 */
package com.torvanex.receipt.util

import android.util.Log

object LogUtil {
    private const val TAG = "receipt"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
