/*
 * Binds waybill JSON through fastjson, where @JSONField keys such as waybillNumber fill
 * differently named properties, and derives a status label.
 */
package com.torvanex.receipt.ui.adapter.entity

import com.alibaba.fastjson.annotation.JSONField

data class WaybillInfo(
    @JSONField(name = "id")
    val id:String?,
    @JSONField(name = "waybillNumber")
    val billNum:String?,
    @JSONField(name = "waybillStatus")
    val billStatus:Int?,
    @JSONField(name = "driverName")
    val driverName:String?,
    @JSONField(name = "driverPhone")
    val driverPhone:String?,
    @JSONField(name = "vehicleNumber")
    val carNum:String?,
    @JSONField(name = "cctime")
    val leaveFactoryDate:String?,
    @JSONField(name = "createTime")
    val createDate:String?,
    @JSONField(name = "customerAddress")
    val shippingAddress:String?){
    val statusName:String
        get() {
            // Codes 1 to 8 map to fixed labels; any other value, null included, is appended to a
            // fallback prefix, so 9 gives the prefix plus "9" and null gives the prefix plus
            // "null".
            return when(billStatus){
                1->"配货完成"
                2->"进场装车中"
                3->"装车完毕"
                4->"出场运输中"
                5->"客户已收货"
                6->"客户已收货(代)"
                7->"运费申请中"
                8->"运单已付款"
                else->"异常状态"+billStatus
            }
        }
}
