/*
 * Lists yards by name and remarks and forwards row clicks, by position, to one optional listener.
 */
package com.torvanex.receipt.ui.adapter

import android.view.View
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.torvanex.receipt.R
import com.torvanex.receipt.model.YardModel
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

/**
 * 堆场列表；canSelect 为 true 时处于删除模式，选中的行显示勾选标记
 */
class YardListAdapter :
    SimpleDelegateAdapter<YardModel>(R.layout.adapter_item_yard, LinearLayoutHelper()) {

    /**
     * This flag is read only during binding, so after changing it the caller must refresh the rows
     * for the check marks to change.
     */
    var canSelect = false

    private var myOnItemClickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setItemClickListener(e: ItemClickListener) {
        myOnItemClickListener = e
    }

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: YardModel) {
        holder.text(R.id.yard_name, item.goodsName)
            .text(R.id.yard_remarks, item.remarks)
            .visible(R.id.yard_check, if (canSelect && item.isSelected) View.VISIBLE else View.GONE)
        holder.itemView.setOnClickListener {
            // The position is captured at bind time. The base class's delete rebinds the shifted
            // rows, so the position stays current. With no listener set, the click is dropped.
            myOnItemClickListener?.onItemClick(position)
        }
    }
}
