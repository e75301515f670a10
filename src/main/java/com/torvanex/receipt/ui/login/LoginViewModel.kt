/*
 * Holds the login form's account, password and agreement state as LiveData and runs the login.
 * doLogin checks the inputs, then posts the form to the login endpoint inside a coroutine tied to
 * the ViewModel's lifecycle. The reply is turned into UserInfo by LoginResponseParser. On success,
 * saveLoginInfo binds a push alias and writes the user fields to MMKV before isLoginSuccessful is
 * set. restoreLoginInfo reads saved MMKV entries back into the form fields.
 */
package com.torvanex.receipt.ui.login

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.rxLifeScope

import com.alibaba.fastjson.JSON
import com.igexin.sdk.PushManager
import com.torvanex.receipt.model.UserInfo
import com.torvanex.receipt.util.toastException
import com.torvanex.receipt.util.LogUtil
import com.torvanex.receipt.util.VerifyUtil
import com.torvanex.receipt.util.http.BaseResponse
import com.tencent.mmkv.MMKV
import com.xuexiang.xutil.tip.ToastUtils

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    var account = MutableLiveData<String>()
    var password = MutableLiveData<String>()
    var isLoading = MutableLiveData<Boolean>()
    var isLoginSuccessful = MutableLiveData<Boolean>()
    var isAgreeSuccessful = MutableLiveData<Boolean>()

    fun doLogin() {
        if (VerifyUtil.isEmptyThenToast(account.value, "账号")) {
            return
        }
        if (VerifyUtil.isEmptyThenToast(password.value, "密码")) {
            return
        }
        // The agreement flag must be set before this call, because an unset value makes the !!
        // throw.
        if (!isAgreeSuccessful.value!!) {
            ToastUtils.toast("登录前，请先阅读并同意协议内容")
            return
        }
        // The four lambdas are the block, the error callback, the start callback and the finally
        // callback, in that order.
        rxLifeScope.launch({
            isLoading.value = true
            val netResponse: BaseResponse<UserInfo> = RxHttp.postForm("/api/apploginNew")
                .add("loginName", account.value)
                .add("passWord", password.value)
                .toParser(LoginResponseParser())
                .await()
            // Saving runs before the success flag is set, so observers that react to it can
            // already read the stored user data.
            saveLoginInfo(netResponse.data)
            isLoginSuccessful.value = true

        }, {
            //发生错误回调
            it.toastException()
            LogUtil.d("login exception")
        }, {
        }, {
            // This runs after both success and error, so the loading indicator is always cleared.
            isLoading.value = false
        })
    }

    fun restoreLoginInfo() {
        // A stored value replaces the field only when one exists; otherwise whatever the form
        // already holds is kept.
        val userAccount = MMKV.defaultMMKV().getString("account", null)
        if (userAccount != null) {
            account.value = userAccount
        }
        val userPassword = MMKV.defaultMMKV().getString("password", null)
        if (userPassword != null) {
            password.value = userPassword
        }
    }

    private fun saveLoginInfo(info: UserInfo?) {
        // The push alias is the login account, so pushes can target this user.
        val res = PushManager.getInstance().bindAlias(getApplication<Application>(), account.value)
        LogUtil.d("bindAliasLoginViewModel.bindRes=" + res + ",phone=" + account.value)
        // A reply without data makes the !! throw inside the coroutine, which sends control to the
        // error callback instead of reporting success.
        MMKV.defaultMMKV().putString("userId", info!!.userId)
        MMKV.defaultMMKV().putString("account", account.value)
        MMKV.defaultMMKV().putString("customer", info.customer)
        // The password is not kept on the device; this also drops one an earlier login kept.
        MMKV.defaultMMKV().putString("password", null)
        MMKV.defaultMMKV().putString(
            "userInfo",
            JSON.toJSONString(info)
        )
    }
}
