/*
 * Maps a plan record read through fastjson, whose JSONField names differ from the property names,
 * and derives a transport label and a joined size string from its fields.
 */
package com.torvanex.receipt.ui.adapter.entity

import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONField

data class PlanInfo(
    @JSONField(name = "fbizdate") val date: String?, //日期
    @JSONField(name = "czname") val material: String?,//材质
    @JSONField(name = "fhtype") val transType: String?,//运输方式
    @JSONField(name = "count") val planAmount: String?,//计划量
    @JSONField(name = "sycount") val planRemainAmount: String?,//计划剩余
    @JSONField(name = "recaddr") val receiptAddress: String?,//收货地址
    @JSONField(name = "length") val length: String?,//长度
    @JSONField(name = "kuandu") val width: String?,//宽度
    @JSONField(name = "houdu") val elevation: String?,//厚度
    @JSONField(name = "productDiam") val diameter: String?,//直径
    @JSONField(name = "shiid") val cityCode: String?,//市县编码
    @JSONField(name = "zhijing") val diam: String?,//直径
    @JSONField(name = "displistno") val planNumber: String?,//计划单号
    @JSONField(name = "cpname") val productName: String?,//品种
    @JSONField(name = "prodtyp") val productCode: String?,//品种编码
    @JSONField(name = "kfname") val warehouse: String?,//仓库
    @JSONField(name = "kfnumber") val warehouseCode: String?,//仓库编码
    @JSONField(name = "htnumber") val contractNumber: String?,//合同号
    @JSONField(name = "orderitem") val orderItems: String?,//合同项
    @JSONField(name = "ljwjjcount") val realTimePlanRemainAmount: String?//计划实时剩余

) {
    val transTypeStr: String get() {
        // Any unlisted code, including null, hits the else branch and embeds the raw value, so
        // null shows as "null".
        return when (transType) {
            "A" -> "客提"
            "D" -> "一票送货-锁定运费"
            "E" -> "两票送货"
            "F" -> "自提"
            "G" -> "恒远负担(异储)"
            "H" -> "一票送货-暂定运费"
            else -> "状态异常:$transType"
        }
    }

    val code: String get() {
        val result: StringBuilder = StringBuilder()
        // Fixed order diameter, elevation, width, length; e.g. "12", "0", "", "9" gives "12*9".
        result.appendVal(diameter)
        result.appendVal(elevation)
        result.appendVal(width)
        result.appendVal(length)
        return result.toString()
    }

    // Empty or "0" values are skipped; non-empty ones after the first are joined with "*"
    private fun StringBuilder.appendVal(value: String?) {
        var v = if (TextUtils.isEmpty(value) || value == "0") "" else value
        // Here length is the StringBuilder's, not the plan's length field, so the first non-empty
        // value gets no star even after skipped ones.
        if (!v.isNullOrEmpty() && length > 0) {
            v = "*$v"
        }
        append(v)
    }

}
