/*
 * Groups a bill number and weight with its list of ReceiptBillDetail entries.
 */
package com.torvanex.receipt.ui.adapter.entity

data class ReceiptBIllInfo(
    val billNumber: String?,
    val weight: String?,
    val list: List<ReceiptBillDetail>
)
