/*
 * Checks plate numbers, mainland mobile numbers and new passwords against fixed regular
 * expressions through PageUtil.isMatch, and toasts a message for empty values and rejected
 * passwords.
 */
package com.torvanex.receipt.util

import android.text.TextUtils
import com.xuexiang.xutil.tip.ToastUtils

object VerifyUtil {

    //车牌号：省份简称 + 字母 + 5 位字母或数字（新能源 6 位）
    private const val REGEX_CAR =
        "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-HJ-NP-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$"

    //大陆手机号
    private const val REGEX_PHONE = "^1[3-9]\\d{9}$"

    //密码：6-16 位字母和数字的组合
    private const val REGEX_PW = "^(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$"

    /**
     * 为空时提示"xx不能为空"，返回 true
     */
    @JvmStatic
    fun isEmptyThenToast(value: String?, name: String): Boolean {
        // TextUtils.isEmpty counts null and "" as empty, but not a string of spaces.
        if (TextUtils.isEmpty(value)) {
            ToastUtils.toast("${name}不能为空")
            return true
        }
        return false
    }

    @JvmStatic
    fun isCar(car: String?): Boolean = PageUtil.isMatch(REGEX_CAR, car)

    @JvmStatic
    fun isPhone(phone: String?): Boolean = PageUtil.isMatch(REGEX_PHONE, phone)

    /**
     * 新密码两次输入须一致且为 6-16 位字母和数字的组合，不符合时提示并返回 false
     */
    @JvmStatic
    fun isPwValid(originPw: String, nowPw: String, repeatNowPw: String): Boolean {
        // Equality is checked before format, so mismatched entries get this toast even when both
        // are badly formed. The lookaheads in REGEX_PW then require at least one digit and one
        // letter, so abc123 passes and abcdef fails.
        if (nowPw != repeatNowPw) {
            ToastUtils.toast("两次输入的新密码不一致")
            return false
        }
        if (!PageUtil.isMatch(REGEX_PW, nowPw)) {
            ToastUtils.toast("新密码须为6-16位字母和数字的组合")
            return false
        }
        return true
    }
}
