/*
 * Shows each receipt bill as a row with its bill number and tonnage, and fills the row's nested
 * RecyclerView with that bill's detail lines through ReceiptDetailBIllAdapter.
 */
package com.torvanex.receipt.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.ReceiptBIllInfo
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

class ReceiptDetailAdapter :
    SimpleDelegateAdapter<ReceiptBIllInfo>(
        R.layout.adapter_item_receipt_detail,
        LinearLayoutHelper()
    ) {

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: ReceiptBIllInfo) {
        holder.text(R.id.receipt_detail_no, "单据号：${item.billNumber}")
        holder.text(R.id.weight, "重量(吨)：${item.weight}")

        //规格信息
        val rv = holder.getView(R.id.rv) as RecyclerView
        // A new inner adapter is created and attached on every bind, so a recycled row drops the
        // lines of its previous bill.
        val billAdapter = ReceiptDetailBIllAdapter()
        rv.adapter = billAdapter
        billAdapter.refresh(item.list)
    }
}
