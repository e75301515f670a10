/*
 * Holds one order record as mutable properties with no behaviour; the Int and Double fields other
 * than goodsNumber default to zero, all others to null.
 */
package com.torvanex.receipt.ui.adapter.entity

class Order {
    var wNumber: String? = null
    var wStatus: Int = 0
    var targetName: String? = null
    var gName: String? = null
    var wMemo: String? = null
    var wUploadPic: String? = null
    var wUploadRoughWeight: Double = 0.0
    var wUploadTareWeight: Double = 0.0
    var wUploadWeight: Double = 0.0
    var verifyAccessStatus: Int = 0
    var verifyAccessMemo: String? = null
    var verifyAccessBy: String? = null
    var wCreatetime: String? = null
    var goodsNumber: Int? = null

    var driverName: String? = null
    var checi: String? = null
    var plateNumber: String? = null
    /**
     * Unload weights are nullable strings, unlike the Double upload weights above, so they have no
     * numeric default.
     */
    var wUnloadTareWeight: String? = null
    var wUnloadRoughWeight: String? = null
    var wUnloadWeight: String? = null
    var headPhotoUrl: String? = null
    var factoryLocationUrl: String? = null
    var partnerName: String? = null
    var partnerPhone: String? = null
    var refuseBy: String? = null
}
