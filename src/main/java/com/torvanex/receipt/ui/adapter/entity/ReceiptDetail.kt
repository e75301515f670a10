/*
 * Groups a receipt's waybill number, plate, customer and nullable business list.
 */
package com.torvanex.receipt.ui.adapter.entity

data class ReceiptDetail(
    val waybillNumber:String?,
    val plateNumber:String?,
    val customer:String?,
    val businessList:List<ReceiptBillData>?,
)
