/*
 * Shows one row per WaybillDetailInfo, with the document number, the bill's total weight and a
 * nested list of its goods. Each bind builds a fresh GoodsInfoAdapter for the row's inner
 * RecyclerView and fills it with that bill's goods.
 */
package com.torvanex.receipt.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.WaybillDetailInfo
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import java.math.BigDecimal

/**
 * 运单详情：每行一个单据号，下面列出该单据的货品
 */
class WaybillDetailAdapter :
    SimpleDelegateAdapter<WaybillDetailInfo>(
        R.layout.adapter_item_receipt_detail,
        LinearLayoutHelper()
    ) {

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: WaybillDetailInfo) {
        holder.text(R.id.receipt_detail_no, "单据号：${item.documentNo}")
        // The bill weight is the sum of its goods' weights; a weight that is not a number counts
        // as 0.
        val weight = item.goodsList.orEmpty()
            .sumOf { it.productWeight?.toBigDecimalOrNull() ?: BigDecimal.ZERO }
        // For example, weights "1.5", "x" and null sum to 1.5 + 0 + 0 and print as 1.5.
        // toPlainString prints a value such as 1E+3 as 1000 rather than in exponent form.
        holder.text(R.id.weight, "重量(吨)：${weight.toPlainString()}")

        //货品信息
        val rv = holder.getView(R.id.rv) as RecyclerView
        val goodsAdapter = GoodsInfoAdapter()
        rv.adapter = goodsAdapter
        goodsAdapter.refresh(item.goodsList)
    }
}
