/*
 * Holds the same set of endpoints as Url, pointed at other ports on the same host: uploads and
 * images use https on 16086, the API root uses plain http on 16087, and the queue service uses
 * 16088. The relative paths, document links and other public entries match Url's, so the two
 * objects differ only in their bases, ports and the two agreement titles.
 */
package com.torvanex.receipt.util

object WG_Url {
    /**
     * DOMAIN feeds the templates below; the hard-coded URLs further down repeat this host
     * literally, so changing it does not move them.
     */
    private const val DOMAIN = "203.0.113.10"
    private const val IP_DOMAIN_1 = "203.0.113.20"
    const val updateImg = "https://${DOMAIN}:16086/file/upload"

    const val updateImageRoot = "https://${DOMAIN}:16086/"
    /**
     * Unlike Url.root, this base uses http, while the upload URL above stays on https.
     */
    const val root = "http://${DOMAIN}:16087/"

    const val sysNotice = "api/notice/list"
    const val login = "api/sale/customer/login"
    const val waybill = "api/sale/customer/saleWaybill"
    const val waybillDetail = "api/sale/customer/load"
    const val receipt = "api/sale/customer/confirm/arrival/goods"
    const val receiptDetail = "/api/sale/arrival/goods/info"
    const val isNeedRestrict = "api/sale/customer/permission"
    const val vehiclePlan = "api/sale/customer/planKt"

    const val bind = "api/sale/customer/bind"
    const val resetPw = "api/sale/customer/modify/password"
    const val waybillNotice = "api/sale/customer/msg"

    const val vehicleAdd = "api/sale/customer/add/vehicle"
    const val vehicleDel = "api/sale/customer/remove/vehicle"
    const val carTrack = "api/sale/customer/map"
    const val carTrackApp = "api/sale/customer/mapForApp"
    const val plan = "api/sale/customer/plan"
    const val vehicleRecord = "api/sale/customer/record"
    const val isOut = "api/sale/customer/isOut"
    const val isByProject = "api/sales/is/coproduct"

    /**
     * Complete URLs on 16086, used as written rather than joined to root.
     */
    const val customerMentionDel =
        "https://203.0.113.10:16086/backstage/passenger/lift/remove/vehicle/number"
    const val customerMentionDelNew =
        "https://203.0.113.10:16086/backstage/passenger/lift/customerRemoveVehicle"
    const val customerMentionList =
        "https://203.0.113.10:16086/backstage/passenger/lift/details/list"
    /**
     * Queue endpoints sit on a third port, 16088, again over http.
     */
    const val removeQueue = "http://203.0.113.10:16088/api/sales/remove/vehicle"
    const val sysYqRoot = "http://203.0.113.10:16088/"

    const val GET_POUND_LIST_BY_WAYBILL_NUMBER = "/api/getPoundListByWaybillNumber"

    /**
     * Same document links as Url, but these vars are separate state: assigning one object's fields
     * leaves the other's untouched.
     */
    var AGREE_MENT = "https://docs.example:8100/upload/20200615/user_agreement.html"
    var PRIVACY_MENT = "https://docs.example:8100/upload/20200615/privacy.html"
    var AGREE_MENT_TITLE = "远山运输客户端用户协议"
    var PRIVACY_MENT_TITLE = "远山运输客户端隐私政策"
    var BUGLY_APPID = "YOUR_BUGLY_APP_ID"
    val FindAppWayBill = "/api/findAppWayBill"
    val AppVerifyAccess = "/api/appVerifyAccess"
    val AppRepulse = "/api/appRepulse"
    val APPDelete = "/api/deleteWaybill"
    val listPartner = "/api/listPartner"
    val getWhitelist = "/api/getWhitelist"
    val getFurWhitelist = "/api/isWeightWhite"
    val getStoreroom = "/api/getStoreroom"
    val getCondition = "/api/getCondition"
    /**
     * Const, so these strings are inlined into calling code at compile time; changing one needs
     * the callers rebuilt, unlike the plain val entries around it.
     */
    const val YARD_LIST = "/api/saleBuyLocation/listApp"     //采购地列表
    const val YARD_ADD = "/api/saleBuyLocation/addApp"      //添加采购地
    const val YARD_REMOVE = "/api/saleBuyLocation/removeApp"  //删除采购地
    const val YARD_EDIT = "/api/saleBuyLocation/editApp"     //编辑采购地

    val YARD_ADD_CG = "/api/tmsBuyLocation/addApp"      //添加采购地
    val YARD_LIST_CG = "/api/tmsBuyLocation/listApp"   //采购地列表
    val YARD_REMOVE_CG = "/api/tmsBuyLocation/removeApp"  //删除采购地
    val YARD_EDIT_CG = "/api/tmsBuyLocation/editApp"     //编辑采购地

    const val loginNew = "/api/apploginNew"

    val MODIFY_PASSWORD = "/api/user/resetPwd"

}
