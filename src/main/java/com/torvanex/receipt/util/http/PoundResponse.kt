/*
 * Reply envelope whose string code means success only when it is exactly "Y".
 */
package com.torvanex.receipt.util.http

data class PoundResponse<T>(
    val code: String,
    val msg: String?,
    val list: T?
) {
    fun succeed(): Boolean {
        return code == "Y"
    }
}
