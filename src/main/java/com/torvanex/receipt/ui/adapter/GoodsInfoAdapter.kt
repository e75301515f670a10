/*
 * Binds each ProductInfo row to its name, code and weight, and appends the ton unit to the weight,
 * so a productWeight of 3.5 shows as 3.5(吨).
 */
package com.torvanex.receipt.ui.adapter

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.ProductInfo
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

class GoodsInfoAdapter :
    SimpleDelegateAdapter<ProductInfo>(R.layout.layout_item_goods, LinearLayoutHelper()) {

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: ProductInfo) {
        holder.text(R.id.goods_name, item.productName)
        holder.text(R.id.goods_code, item.code)
        holder.text(R.id.goods_amount, "${item.productWeight}(吨)")
    }
}
