/*
 * Plain mutable holder for one plan order record. Every field starts as null or false and has a
 * public getter and setter, so it can be filled one field at a time. No method reads or checks the
 * values, and even price and weight fields are kept as text.
 */
package com.torvanex.receipt.ui.adapter.entity

class PlanOrder {
    var allCarNum: String? = null
    var allGoodsWeight: String? = null
    var arrived: String? = null
    var createBy: String? = null
    var createTime: String? = null
    /**
     * The JvmName pair sets the JVM accessors to getwOrderPrice and setwOrderPrice. Without it,
     * Kotlin would generate getWOrderPrice, so any code that matches accessors by that name would
     * not find this property.
     */
    @get:JvmName("getwOrderPrice")
    @set:JvmName("setwOrderPrice")
    var wOrderPrice // 采购单价
            : String? = null
    @get:JvmName("getwAllowLossWeight")
    @set:JvmName("setwAllowLossWeight")
    var wAllowLossWeight // 运输损耗
            : String? = null
    @get:JvmName("getwPurchasePrice")
    @set:JvmName("setwPurchasePrice")
    var wPurchasePrice // 采购金额
            : String? = null
    var goodsId: String? = null
    var goodsName: String? = null
    var invoiceState: String? = null
    var isShow: String? = null
    var listState: String? = null
    var planId: String? = null
    var transportState: String? = null
    var updateBy: String? = null
    var updateTime: String? = null
    var needCarLength: String? = null
    var needCarWidth: String? = null
    var transportCategory: String? = null
    var partnerName: String? = null
    var partnerId: String? = null
    var qrcodeUrl: String? = null
    var watercraft: String? = null
    var portName: String? = null
    var shipId: String? = null
    var shipName: String? = null
    var wxQrcodeUrl: String? = null
    @get:JvmName("getwDeptId")
    @set:JvmName("setwDeptId")
    var wDeptId: String? = null
    /**
     * This is a separate property from wDeptId above and holds its own value, so setting one never
     * changes the other.
     */
    var wdeptId: String? = null
    /**
     * Because the name starts with "is", Kotlin names the JVM accessors isToEnabled and
     * setToEnabled, and isToDeleted follows the same rule.
     */
    var isToEnabled = false
    var isToDeleted = false

    var toId: String? = null
    var toNumber: String? = null
    var ttId: String? = null
    var ttName: String? = null
    var toState: String? = null
    var warehouseCode: String? = null
    var warehouseName: String? = null
    var warehouseType: String? = null
    var remark: String? = null
    var searchValue: String? = null
    var toCreateby: String? = null
    var toLastupdateby: String? = null
    var toCreatetime: String? = null
    var toLastupdatetime: String? = null
    var payState: String? = null
    var mmo: String? = null
}
