/*
 * Immutable value record of six nullable user and customer properties, compared by value.
 */
package com.torvanex.receipt.model

data class UserInfo(
        val concatName: String?,
        val concatNumber: String?,
        // 1
        val id: Int?,
        val customer: String?,
        // "1052"
        val customerCode: String?,
        // "123456"
        val userId: String?)
