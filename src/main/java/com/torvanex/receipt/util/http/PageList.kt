/*
 * A page of items with its current page, page count and total.
 */
package com.torvanex.receipt.util.http

data class PageList<T>(
    val curPage: Int,
    val pageCount: Int,
    val total: Int,
    val data: List<T>
)
