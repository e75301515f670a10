/*
 * Runs the login screen and the first-launch privacy consent. onCreate binds LoginViewModel to the
 * layout and makes the two 《 titles in the consent line clickable. It also mirrors the agreement
 * checkbox into the view model and observes the loading and login flags. A flag stored in MMKV
 * picks the branch: before consent a blocking agreement dialog appears, and after consent saved
 * login details are restored and an update check runs. A true login flag opens MainActivity and
 * ends this activity.
 */
package com.torvanex.receipt.ui.login

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.rxLifeScope
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityLoginBinding
import com.torvanex.receipt.ui.main.MainActivity
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.LogUtil
import com.torvanex.receipt.util.UpdateUtil
import com.torvanex.receipt.util.toActivity
import com.torvanex.receipt.util.toAgreement
import com.torvanex.receipt.util.toPrivacy
import com.tencent.mmkv.MMKV
import com.xuexiang.xui.widget.dialog.LoadingDialog

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding
    protected var mWidth = 0
    protected var mHeight = 0
    private var alertDialog: AlertDialog? = null

    /**
     * Created on first use; onDestroy calls recycle on it, which creates it at that point if it
     * was never shown.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialogFactory.getDialog(this) }
    /**
     * create() builds a new LoginViewModel when this lazy is first read, so a recreated activity
     * gets a fresh instance.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(LoginViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.viewModel = viewModel
        binding.version.text = "v1.1.9"
        val text = resources.getString(R.string.ys_msg)
        val spanBuilder = SpannableStringBuilder()
        spanBuilder.append(text)
        // Each link span covers six characters starting at a 《. The string resource must contain
        // one, because otherwise indexOf returns -1 and setSpan rejects the negative start.
        val firstIndex = text.indexOf("《")
        spanBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                toAgreement(this@LoginActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#0064DC")
                ds.isUnderlineText = false
            }
        }, firstIndex, firstIndex + 6, 0)
        // lastIndexOf finds the second 《 for the privacy link; if the text has only one, both
        // spans cover the same title.
        val lastIndex = text.lastIndexOf("《")
        spanBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                toPrivacy(this@LoginActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#0064DC")
                ds.isUnderlineText = false
            }
        }, lastIndex, lastIndex + 6, 0)
        // LinkMovementMethod is what lets the ClickableSpans respond to taps.
        binding.tvYs.movementMethod = LinkMovementMethod.getInstance()
        binding.tvYs.setText(spanBuilder, TextView.BufferType.SPANNABLE)

        observe()
        // The agreement flag starts false on every creation and then follows the checkbox state.
        viewModel.isAgreeSuccessful.value = false
        binding.cbAgreement.setOnCheckedChangeListener { button, isCheck ->
            viewModel.isAgreeSuccessful.value = isCheck
        }

        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        mWidth = dm.widthPixels
        mHeight = dm.heightPixels

        // 检查隐私权
        if ("0" == isFirstEnterApp()) {
            showAgreementDialog()
        } else {
            // This branch runs only once consent has been stored earlier. It restores saved login
            // details, then launches the update check in rxLifeScope.
            viewModel.restoreLoginInfo()
            rxLifeScope.launch {
                UpdateUtil.update(this@LoginActivity)
            }
        }
    }

    private fun showAgreementDialog() {
        // show() is called first and the custom layout is set on the window afterwards, replacing
        // the dialog's default content.
        alertDialog = AlertDialog.Builder(this).create()
        alertDialog?.show()
        // 用于解决点击空白区域，将对话框消失问题
        alertDialog?.setCancelable(false)
        val window = alertDialog?.getWindow()
        if (null != window) {
            window.setContentView(R.layout.dialog_defult_title_content)
            window.setGravity(Gravity.CENTER)
            //设置动画
            window.setWindowAnimations(R.style.bottom_dialog_anim)

            val title = window.findViewById<TextView>(R.id.title_show)
            val message = window.findViewById<TextView>(R.id.message_show)
            val dialog_cancel_text = window.findViewById<Button>(R.id.cancel_btn)
            val dialog_ok_text = window.findViewById<Button>(R.id.commit_btn)

            title.text = "温馨提示"
            dialog_ok_text.text = "同意"
            dialog_cancel_text.text = "不同意并退出"

            dialog_cancel_text.setOnClickListener { startFinish() }

            dialog_ok_text.setOnClickListener { enterApp() }


            val text = resources.getString(R.string.privacy_content)
            val spanBuilder = SpannableStringBuilder()
            spanBuilder.append(text)
            // The text after the two-character "1、" marker, up to the refusal sentence, is
            // enlarged 1.3 times. Both markers must occur in privacy_content.
            val startIndex = text.indexOf("1、")
            val endIndex = text.indexOf("。您也有权拒绝或者取消授权")
            spanBuilder.setSpan(RelativeSizeSpan(1.3f), startIndex + 2, endIndex, 0)
            val firstIndex = text.indexOf("《")
            spanBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    toAgreement(this@LoginActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#0064DC")
                }
            }, firstIndex, firstIndex + 6, 0)
            val lastIndex = text.lastIndexOf("《")
            spanBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    toPrivacy(this@LoginActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#0064DC")
                }
            }, lastIndex, lastIndex + 6, 0)
            message.movementMethod = LinkMovementMethod.getInstance()
            message.setText(spanBuilder, TextView.BufferType.SPANNABLE)

        }
    }


    // "0" until the privacy dialog has been accepted, "-1" afterwards
    fun isFirstEnterApp(): String? {
        return MMKV.defaultMMKV().getString("SP_IS_FIRST_ENTER_APP", "0")
    }

    /**
     * Writes the flag that isFirstEnterApp reads. Within this class, only enterApp and startFinish
     * call it.
     */
    fun saveFirstEnterApp(str: String?) {
        MMKV.defaultMMKV().putString("SP_IS_FIRST_ENTER_APP", str)
    }

    /**
     * Accepting stores "-1" and only cancels the dialog. restoreLoginInfo and the update check in
     * onCreate are not run here; they run on a later launch that reads "-1".
     */
    private fun enterApp() {
        saveFirstEnterApp("-1")
        if ("-1" == isFirstEnterApp()) {
        }
        alertDialog?.cancel()
    }

    /**
     * Stores "0" so the dialog appears again on the next launch, then closes the dialog and this
     * screen.
     */
    private fun startFinish() {
        saveFirstEnterApp("0")
        alertDialog?.cancel()
        finish()
    }

    private fun observe() {
        LogUtil.d("observe")
        // The loading dialog follows isLoading: it is shown on true and dismissed on false.
        viewModel.isLoading.observe(this) { b ->
            LogUtil.d("login isLoading:${b}")
            if (b) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        viewModel.isLoginSuccessful.observe(this) { b ->
            LogUtil.d("login isSuccess:${b}")
            // Only a true value navigates; false changes nothing.
            if (b) {
                toMain()
            }
        }
    }

    /**
     * finish removes the login screen, so pressing back from MainActivity does not return here.
     */
    private fun toMain() {
        toActivity(this, MainActivity::class.java)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.recycle()
    }

}
