/*
 * Holds one receipt line's product, material and weight, all nullable.
 */
package com.torvanex.receipt.ui.adapter.entity

data class ReceiptBillDetail(
    val product:String?,
    val material:String?,
    val weight:String?,
)
