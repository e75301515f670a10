package com.torvanex.receipt.model

import java.io.Serializable

/**
 * 堆场（采购地）
 */
class YardModel : Serializable {
    var id: String? = null
    //堆场名称
    var goodsName: String? = null
    //备注
    var remarks: String? = null
    //状态，仅 "0" 时可编辑
    var goodsState: String? = null
    //审核意见
    var stateOpinon: String? = null
    //纬度
    var goodsDimension: String? = null
    //经度
    var goodsLongitude: String? = null
    //删除模式下被选中
    var isSelected = false
}
