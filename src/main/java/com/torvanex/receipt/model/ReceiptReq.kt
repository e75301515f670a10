/*
 * Carries a receipt request as mutable, nullable properties that start at 0, an empty string or
 * null. The four condition flags also get explicit setter and getter methods, which take and
 * return non-null strings.
 */
package com.torvanex.receipt.model

class ReceiptReq {

    // 货单ID
    var id : Int? = 0
    // 运单号
    var waybillNumber : String? = ""
    // 逐给评级
    var levelNumber : Int? = 0
    // 备注
    var remark : String? = ""
    // 变形
    var isDeformation : String? = ""
    // 破损
    var isDamage : String? = ""
    // 渗漏
    var isSeepage : String? = ""
    // 生锈
    var isRust : String? = ""
    // 准时送达
    var onTimeDelivery : String? = ""
    // 服务态度
    var serviceAttitude : String? = ""
    // 图片
    var credentialsImg : List<String>? = null

    fun setIsDeformation(isDeformation: String) {
        this.isDeformation = isDeformation
    }

    /**
     * Calling toString() on the nullable field means a null value comes back as the text "null",
     * never as null.
     */
    fun getIsDeformation(): String {
        return isDeformation.toString()
    }

    fun setIsDamage(isDamage: String) {
        this.isDamage = isDamage
    }

    fun getIsDamage(): String {
        return isDamage.toString()
    }

    fun setIsSeepage(isSeepage: String) {
        this.isSeepage = isSeepage
    }

    fun getIsSeepage(): String {
        return isSeepage.toString()
    }

    fun setIsRust(isRust: String) {
        this.isRust = isRust
    }

    fun getIsRust(): String {
        return isRust.toString()
    }
}
