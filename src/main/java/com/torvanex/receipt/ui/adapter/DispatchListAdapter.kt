/*
 * Shows each PlanOrder as a dispatch row with a labeled order number, goods name, consignee and a
 * yyyy-MM-dd creation date. Taps on the vehicle-dispatching and view-details buttons go to one
 * registered listener, which tells them apart by the view it receives.
 */
package com.torvanex.receipt.ui.adapter

import android.view.View
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.PlanOrder
import com.torvanex.receipt.util.DateFormatUtils
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

class DispatchListAdapter(mDataList: MutableList<PlanOrder>) :
    SimpleDelegateAdapter<PlanOrder>(R.layout.item_dispatch_list, LinearLayoutHelper()) {

    /**
     * Adds the constructor list's items to data once, and the adapter keeps no reference to
     * mDataList itself.
     */
    init {
        data.addAll(mDataList)
    }

    private var myOnItemChildClickListener: ItemChildClickListener? = null

    interface ItemChildClickListener {
        fun onChildClick(view: View, position: Int)
    }

    fun setItemChildClickListener(e: ItemChildClickListener) {
        myOnItemChildClickListener = e
    }

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: PlanOrder) {
        holder.text(R.id.tv_transport_order_no_, String.format("运输订单号：%s", item.toNumber))
            .text(R.id.tv_goods_name, String.format("货品名称：%s", item.goodsName))
            .text(R.id.tv_consignee, String.format("收货单位：%s", item.arrived))
            .text(
                R.id.tv_create_time,
                String.format(
                    "创建时间：%s",
                    DateFormatUtils.formatToString(item.toCreatetime, "yyyy-MM-dd")
                )
            )
        // Both buttons pass the position captured at bind time, and taps do nothing while no
        // listener is set.
        holder.getView(R.id.btn_vehicle_dispatching).setOnClickListener {
            myOnItemChildClickListener?.onChildClick(
                holder.getView(R.id.btn_vehicle_dispatching),
                position
            )
        }
        holder.getView(R.id.btn_view_details).setOnClickListener {
            myOnItemChildClickListener?.onChildClick(
                holder.getView(R.id.btn_view_details),
                position
            )
        }
    }
}
