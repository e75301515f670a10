package com.torvanex.receipt.ui.adapter.entity

/**
 * 客提派车记录
 */
data class KeTiEntity(
    var planNumber: String? = null,
    var driverName: String? = null,
    var driverPhone: String? = null,
    var plateNumber: String? = null,
    var createTime: String? = null
)
