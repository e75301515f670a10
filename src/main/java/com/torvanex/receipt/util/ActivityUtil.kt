/*
 * Top-level helpers for starting screens, showing request failures as toasts and reading the
 * logged-in user. The user is kept in MMKV as a JSON string and parsed with fastjson on every
 * read, so each customer getter parses it again.
 */
package com.torvanex.receipt.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.torvanex.receipt.model.UserInfo
import com.torvanex.receipt.ui.web.WebViewActivity
import com.tencent.mmkv.MMKV
import com.xuexiang.xutil.tip.ToastUtils
import rxhttp.wrapper.exception.HttpStatusCodeException

/**
 * activity跳转
 */
fun AppCompatActivity.toActivity(clazz: Class<out AppCompatActivity>) {
    startActivity(Intent(this, clazz))
}

/**
 * fragment跳转
 */
fun Fragment.toActivity(clazz: Class<out AppCompatActivity>) {
    // requireActivity and requireContext both throw if the fragment is not attached.
    requireActivity().startActivity(Intent(requireContext(), clazz))
}

fun toActivity(context: Context, clazz: Class<out AppCompatActivity>) {
    context.startActivity(Intent(context, clazz))
}

/**
 * The JvmName avoids a clash with the extension above, which compiles to the same static
 * toActivity(Fragment, Class) signature.
 */
@JvmName("toActivityFrom")
fun toActivity(fragment: Fragment, clazz: Class<out AppCompatActivity>) = fragment.toActivity(clazz)

/**
 * 跳转协议页
 * @param context Context
 */
fun toAgreement(context: Context) {
    LogUtil.d("login toAgreement")
    val intent = Intent(context, WebViewActivity::class.java)
    intent.putExtra("TITLE_KEY", Url.AGREE_MENT_TITLE)
    intent.putExtra("URL_KEY", Url.AGREE_MENT)
    context.startActivity(intent)
}

/**
 * 跳转隐私权项协议页
 * @param context Context
 */
fun toPrivacy(context: Context) {
    LogUtil.d("login toPrivacy")
    val intent = Intent(context, WebViewActivity::class.java)
    intent.putExtra("TITLE_KEY", Url.PRIVACY_MENT_TITLE)
    intent.putExtra("URL_KEY", Url.PRIVACY_MENT)
    context.startActivity(intent)
}

/**
 * 将请求失败的异常信息，以Toast的形式显示
 * @param throwable Throwable
 */
fun toastException(throwable: Throwable) {
    throwable.printStackTrace()
    val error: String = try {
        // Reads the message field from the JSON body of an HTTP status error. A throwable of
        // another type fails the cast, and a body that is not JSON fails to parse; both fall back
        // to the throwable's own message.
        JSON.parseObject((throwable as HttpStatusCodeException).result).getString("message")
    } catch (e: Exception) {
        throwable.message.toString()
    }
    if (error.isNotEmpty()) ToastUtils.toast(error)
}

/**
 * Renamed on the JVM for the same signature clash as toActivityFrom.
 */
@JvmName("toastThrowable")
fun Throwable.toastException() = toastException(this)

/**
 * 获客户代码
 */
fun getCustomerId(): String {
    // With no stored user, or a null field, toString yields the text "null", which isValid
    // rejects.
    return getUserInfo()?.customerCode.toString()
}

/**
 * 获客户联系人
 */
fun getConcatName(): String {
    return getUserInfo()?.concatName.toString()
}
/**
 * 获客户联系电话
 */
fun getConcatNumber(): String {
    return getUserInfo()?.concatNumber.toString()
}
/**
 * 获客户名
 */
fun getCustomerName(): String {
    return getUserInfo()?.customer.toString()
}

/**
 * 获取用户信息
 */
fun getUserInfo(): UserInfo? {
    val userJson = MMKV.defaultMMKV().getString(MMKConstant.USER_INFO, "")
    // An absent key reads as the default, so with no stored user this returns null without trying
    // to parse.
    return if (TextUtils.isEmpty(userJson)) {
        null
    } else {
        JSON.parseObject(
            userJson,
            UserInfo::class.java
        )
    }
}

/**
 * 清除用户信息
 */
fun clearUserInfo(){
    MMKV.defaultMMKV().putString(MMKConstant.USER_INFO, null)
}

fun String?.isValid(): Boolean {
    return !TextUtils.isEmpty(this) && this != "null" && this != "[null]"
}
