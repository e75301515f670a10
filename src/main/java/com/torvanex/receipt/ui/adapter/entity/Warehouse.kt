/*
 * Warehouse entry for the search dialog; a null storeName gives an empty title.
 */
package com.torvanex.receipt.ui.adapter.entity

import ir.mirrajabi.searchdialog.core.Searchable

/**
 * 卸货仓库，搜索框按仓库名称匹配
 */
class Warehouse : Searchable {
    var storeNo: String? = null
    var storeName: String? = null

    override fun getTitle(): String = storeName ?: ""
}
