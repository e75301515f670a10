/*
 * Immutable flat row of bill number, product, material and weight, all nullable text.
 */
package com.torvanex.receipt.ui.adapter.entity

data class ReceiptBillData(
    val billNumber: String?,
    val product: String?,
    val material: String?,
    val weight: String?
)
