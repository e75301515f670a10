/*
 * Generic reply envelope; success means code 200 or 0, and a null code fails.
 */
package com.torvanex.receipt.util.http

data class BaseResponse<T>(
    val code: Int? = -1,
    val msg: String?,
    val data: T?,
    val result: T?,
    val succ: T?,
    val total: Int?,
    val rows: String?
) {
    fun succeed(): Boolean {
        return code == 200 || code == 0
    }
}
