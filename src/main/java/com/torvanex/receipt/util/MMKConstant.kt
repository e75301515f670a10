/*
 * Key names for values the app keeps in MMKV, including the stored user JSON that getUserInfo
 * reads.
 */
package com.torvanex.receipt.util

object MMKConstant {

    // SP中保存第一次进入app的key
    const val IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP"

    //账号
    const val ACCOUNT_KEY = "account"
    //密码
    const val PW_KEY = "password"

    const val USERID = "userId"

    const val  USER_INFO = "userInfo"
    const val  CUSTOMER = "customer"

}
