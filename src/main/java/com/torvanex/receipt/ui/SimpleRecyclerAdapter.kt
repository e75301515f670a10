/*
 * Binds each String model into the view with id text in a SmartRefresh list row, and skips the
 * bind when the holder is null.
 */
package com.torvanex.receipt.ui

import com.torvanex.receipt.R
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder

class SimpleRecyclerAdapter : SmartRecyclerAdapter<String>(R.layout.adapter_simple_item) {

    override fun onBindViewHolder(holder: SmartViewHolder?, model: String?, position: Int) {
        holder?.text(R.id.text, model)
    }
}
