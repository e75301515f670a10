/*
 * Screen where the signed-in account changes its password. onCreate binds the layout to a
 * PasswordReset model. Its three fields must pass emptiness checks and VerifyUtil.isPwValid before
 * doReset runs. doReset picks an endpoint by whether MMKV holds a userId, posts the old and new
 * passwords, and passes the reply to resetSuccess. On success, resetSuccess clears the task and
 * opens LoginActivity. The loading dialog is shown when the request starts, dismissed when it ends
 * or fails, and recycled in onDestroy.
 */
package com.torvanex.receipt.ui.resetPw

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.rxLifeScope
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityResetPwBinding
import com.torvanex.receipt.model.PasswordReset
import com.torvanex.receipt.ui.login.LoginActivity
import com.torvanex.receipt.util.getUserInfo
import com.torvanex.receipt.util.toastException
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.Url
import com.torvanex.receipt.util.VerifyUtil
import com.torvanex.receipt.util.http.BaseResponse
import com.tencent.mmkv.MMKV
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xutil.tip.ToastUtils
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ResetPwActivity : AppCompatActivity() {
    private lateinit var binding: ActivityResetPwBinding
    private val resetModel: PasswordReset = PasswordReset()
    /**
     * Lazy, so the dialog is built the first time doReset's start callback shows it.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialogFactory.getDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //binding
        binding = DataBindingUtil.setContentView<ActivityResetPwBinding>(this, R.layout.activity_reset_pw).apply {
            model = resetModel

            //event listeners
            title.setLeftClickListener { finish() }
            resetBtn.setOnClickListener {
                // The && chain stops at the first field VerifyUtil reports empty, so later fields
                // are not checked on that click.
                if (!VerifyUtil.isEmptyThenToast(resetModel.originPw.value, "原密码")
                    && !VerifyUtil.isEmptyThenToast(resetModel.nowPw.value, "新密码")
                    && !VerifyUtil.isEmptyThenToast(resetModel.repeatNowPw.value, "新密码确认")
                ) {
                    // Reached only after all three emptiness checks returned false, which the !!
                    // reads rely on.
                    val originPw=resetModel.originPw.value!!
                    val nowPw=resetModel.nowPw.value!!
                    val repeatNowPw=resetModel.repeatNowPw.value!!
                    if (VerifyUtil.isPwValid(originPw,nowPw,repeatNowPw))
                        doReset()
                }
            }
        }
    }

    /**
     * rxLifeScope.launch takes the body, an error handler, a start callback and a finish callback,
     * in that order, and ties the coroutine to this activity's lifecycle.
     */
    private fun doReset() = rxLifeScope.launch({
        // A non-empty stored userId selects the user endpoint. A null or empty one falls back to
        // the customer endpoint, keyed by getUserInfo()'s id.
        val userid=MMKV.defaultMMKV().getString("userId",null)
        val result:BaseResponse<String>
        if(!TextUtils.isEmpty(userid)){
            result=RxHttp.postJson(Url.MODIFY_PASSWORD)
                .add("userId",userid)
                .add("newPwd",resetModel.nowPw.value)
                .add("oldPwd",resetModel.originPw.value)
                .toParser(UserResetPwResponseParser())
                .await()
        }
        else{
            // getUserInfo() must be non-null here; otherwise the !! throws, and the error handler
            // toasts the exception.
            result=RxHttp.postJson("api/sale/customer/modify/password")
                .add("id",getUserInfo()!!.id)
                .add("newPassword",resetModel.nowPw.value)
                .add("originalPassword",resetModel.originPw.value)
                .toParser(CustomerResetPwResponseParser())
                .await()
        }

        // A reply that does not succeed leaves this screen open, and resetSuccess shows no
        // message.
        resetSuccess(result)

    }, {
        it.toastException()
        // The dialog is dismissed on failure as well, so it never stays over the form.
        loadingDialog.dismiss()
    }, {
        loadingDialog.show()
    },{
        loadingDialog.dismiss()
    })

    fun resetSuccess(result:BaseResponse<String>){
        if(result.succeed()){
            ToastUtils.toast("密码修改成功,请重新登录")
            startActivity(Intent(this,LoginActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK removes the existing activities, so the login screen
                // becomes the only one left.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Because the dialog is lazy, this call creates it first if doReset never ran.
        loadingDialog.recycle()
    }
}
