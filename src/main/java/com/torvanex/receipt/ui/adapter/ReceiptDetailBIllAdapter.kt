/*
 * Binds each ReceiptBillDetail as a nested row showing its product, its labeled material and its
 * weight with the ton unit, so 2.0 becomes 2.0(吨). ReceiptDetailAdapter uses it for each bill's
 * detail list.
 */
package com.torvanex.receipt.ui.adapter

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.ReceiptBillDetail
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

class ReceiptDetailBIllAdapter : SimpleDelegateAdapter<ReceiptBillDetail>(
        R.layout.adapter_item_receipt_bill,
        LinearLayoutHelper()
    ){

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: ReceiptBillDetail) {
        holder.text(R.id.product, item.product)
        holder.text(R.id.material, "材质：${item.material}")
        holder.text(R.id.weight, "${item.weight}(吨)")
    }
}
