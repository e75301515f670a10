/*
 * Tracks one click source and rejects repeat clicks within a second. Clicks at 0, 500 and 1100 ms
 * return false, true and false, because a rejected click does not update lastClickTime.
 */
package com.torvanex.receipt.util

/**
 * 一个点击源（按名称区分）的上次点击时间，用来拦截重复点击
 */
class OneClick(val methodName: String) {
    private var lastClickTime = 0L

    /**
     * 距上次点击不足 CLICK_INTERVAL 毫秒时返回 true（重复点击），否则记下这次点击并返回 false
     */
    fun check(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < CLICK_INTERVAL) {
            return true
        }
        lastClickTime = now
        return false
    }

    companion object {
        private const val CLICK_INTERVAL = 1000L
    }
}
