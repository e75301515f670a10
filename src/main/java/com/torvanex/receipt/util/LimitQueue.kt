/*
 * Keeps the newest limit elements in arrayList: with limit 3, offering a, b, c, d leaves b, c, d.
 */
package com.torvanex.receipt.util

/**
 * 定长队列：放满后再加入时丢弃最早的元素
 */
class LimitQueue<E>(private val limit: Int) {
    val arrayList = ArrayList<E>()

    fun offer(e: E) {
        if (arrayList.size >= limit) {
            arrayList.removeAt(0)
        }
        arrayList.add(e)
    }
}
