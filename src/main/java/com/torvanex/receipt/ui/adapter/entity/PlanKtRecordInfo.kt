/*
 * Holds one plan record whose fields are all nullable, plus a status label derived from the status
 * code.
 */
package com.torvanex.receipt.ui.adapter.entity

/**
 * Being a data class, equality and copy compare every listed field, including the nested params.
 */
data class PlanKtRecordInfo(
    val addres: String?,
    val adjust: String?,
    val createBy: String?,
    val createName: String?,
    val createTime: String?,
    val customerId: String?,
    val customerName: String?,
    val driverName: String?,
    val driverPhone: String?,
    val endTime: String?,
    val id: Int?,
    val inOne: String?,
    val params: Params?,
    val planNumber: String?,
    val productDeep: String?,
    val productDiam: String?,
    val productLong: String?,
    val productMaterial: String?,
    val productName: String?,
    val productWarehouse: String?,
    val productWarehouseId: String?,
    val productWeight: String?,
    val productWide: String?,
    val remark: String?,
    val searchValue: String?,
    val startTime: String?,
    val status: String?,
    val updateBy: String?,
    val updateTime: String?,
    val vehicleNumber: String?
) {
    /**
     * Recomputed on each read; only codes "1" and "2" map to fixed labels.
     */
    val transTypeStr: String get() {
        if (status=="1"){
            return "已派车"
        }else if (status == "2"){
            return "已配货"
        }
        // Any other status, including null, lands here with its raw value appended, so null yields
        // the prefix followed by "null".
        return "状态异常:${status}"
    }
}
