/*
 * Provides a RecyclerView adapter for a delegate-adapter container that renders every row from one
 * layout and one item list. The public data list is the source for both the item count and
 * binding. The refresh, add and delete methods change that list and send the matching change
 * notification.
 */
package com.torvanex.receipt.ui.adapter.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

/**
 * 单一布局的列表适配器，子类只需绑定每一行的数据
 */
abstract class SimpleDelegateAdapter<T>(
    private val layoutId: Int,
    private val layoutHelper: LayoutHelper
) : DelegateAdapter.Adapter<RecyclerViewHolder>() {

    val data = ArrayList<T>()

    abstract fun bindData(holder: RecyclerViewHolder, position: Int, item: T)

    override fun onCreateLayoutHelper(): LayoutHelper = layoutHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
        RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        bindData(holder, position, data[position])
    }

    override fun getItemCount(): Int = data.size

    /**
     * 用新数据替换全部行
     */
    fun refresh(data: Collection<T>?) {
        // Copying first keeps refresh(adapter.data) from clearing its own source before addAll
        // runs. Passing null leaves the list empty.
        val items = data?.toList()
        this.data.clear()
        if (items != null) this.data.addAll(items)
        notifyDataSetChanged()
    }

    fun add(item: T) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    fun add(index: Int, item: T) {
        data.add(index, item)
        notifyItemInserted(index)
    }

    /**
     * 删除一行；其后各行重新绑定，以免沿用旧的位置
     */
    fun delete(index: Int) {
        data.removeAt(index)
        notifyItemRemoved(index)
        // For example, deleting index 2 of five rows leaves a size of 4, so rows 2 and 3 are
        // rebound.
        notifyItemRangeChanged(index, data.size - index)
    }
}
