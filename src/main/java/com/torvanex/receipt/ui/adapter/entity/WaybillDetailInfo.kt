/*
 * Pairs a document number with its nullable list of goods.
 */
package com.torvanex.receipt.ui.adapter.entity

data class WaybillDetailInfo(
    val documentNo:String?,
    val goodsList:List<ProductInfo>?
)
