/*
 * Lists strings with a check mark on each row and keeps the chosen rows in selectIdxs as positions
 * rather than items, so callers read that set to learn the selection.
 */
package com.torvanex.receipt.ui.adapter

import android.view.View
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

class SelectedAdapter :
    SimpleDelegateAdapter<String>(R.layout.adapter_select_item, LinearLayoutHelper()) {

    // 选中的 item 记录
    val selectIdxs = mutableSetOf<Int>()

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: String) {
        holder.text(R.id.select_tv, item)
        // The check mark shows whether selectIdxs holds this row's bind-time position, and each tap
        // toggles both.
        holder.visible(R.id.select_check, if (position in selectIdxs) View.VISIBLE else View.INVISIBLE)
        holder.itemView.setOnClickListener {
            // The toggle reads the check mark's visibility instead of the set; the two agree
            // because bindData has just drawn the mark from the set.
            if (holder.getView(R.id.select_check).visibility == View.VISIBLE) {
                holder.visible(R.id.select_check, View.INVISIBLE)
                selectIdxs.remove(position)
            } else {
                holder.visible(R.id.select_check, View.VISIBLE)
                selectIdxs.add(position)
            }
        }
    }
}
