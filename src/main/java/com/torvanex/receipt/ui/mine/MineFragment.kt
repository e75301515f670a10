/*
 * Builds the user's profile screen. It binds the layout, shows an account or customer name read
 * from MMKV, and connects buttons to password reset, the agreement and privacy pages, the yard
 * lists, logout and an update check. An update check runs in order: initUpdate asks for storage
 * permissions and queries PgyerSDKManager, a reported version opens showUpdataDialog, its button
 * runs downLoadApk on a worker thread, and that thread calls installApk. The shared alertDialog
 * field holds whichever confirm dialog was created last, for logout or for the permission prompt,
 * and both click listeners dismiss it through that field. Screen width is read in
 * onActivityCreated before any dialog is sized from mWidth.
 */
package com.torvanex.receipt.ui.mine

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.FragmentMineBinding
import com.torvanex.receipt.model.UserInfo
import com.torvanex.receipt.ui.login.LoginActivity
import com.torvanex.receipt.ui.resetPw.ResetPwActivity
import com.torvanex.receipt.ui.yard.YardListActivity
import com.torvanex.receipt.ui.yard.cg.YardListCGActivity
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.LogUtil
import com.torvanex.receipt.util.PermissionUtil
import com.torvanex.receipt.util.UpdateUtil
import com.torvanex.receipt.util.clearUserInfo
import com.torvanex.receipt.util.getUserInfo
import com.torvanex.receipt.util.toActivity
import com.torvanex.receipt.util.toAgreement
import com.torvanex.receipt.util.toPrivacy
import com.torvanex.receipt.view.DialogCreator
import com.pgyer.pgyersdk.PgyerSDKManager
import com.pgyer.pgyersdk.callback.CheckoutCallBack
import com.pgyer.pgyersdk.model.CheckSoftModel
import com.tencent.mmkv.MMKV
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xutil.tip.ToastUtils
import java.io.File

/**
 * @Description: 我的
 */
class MineFragment : Fragment() {
    private lateinit var binding: FragmentMineBinding
    private var user: UserInfo? = null
    /**
     * Holds the dialog most recently made by the logout button or showPermissionRequestDialog, so
     * making one replaces the reference to the other.
     */
    var alertDialog: Dialog? = null

    /**
     * Screen width in pixels, set in onActivityCreated. The logout dialog is sized to 80% of it,
     * so 1080 px gives 864 px.
     */
    protected var mWidth = 0

    protected var mHeight = 0



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_mine, container, false)
        // Attaches the generated binding to the inflated view; the !! asserts that fragment_mine
        // is a data binding layout.
        binding = DataBindingUtil.bind(view)!!
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The SDK is started with the application context here, before any button can call
        // checkVersionUpdate.
        PgyerSDKManager.Init()
                .setContext(activity!!.application)
                .start()

        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        mWidth = dm.widthPixels //宽度
        mHeight = dm.heightPixels   //高度

        // userId picks both the name label and the yard screen. A non-empty id shows the saved
        // account and opens YardListCGActivity; otherwise the customer name is shown and
        // YardListActivity opens. It is read once, so the click handler below uses the value from
        // the time the view was set up.
        val userId = MMKV.defaultMMKV().getString("userId", null)
        binding.user = getUserInfo()
        if (!TextUtils.isEmpty(userId)) {
            binding.nameTv.text = MMKV.defaultMMKV().getString("account", null)
        }else{
            binding.nameTv.text = MMKV.defaultMMKV().getString("customer", null)
        }

        binding.resetPwBtn.setOnClickListener{
            toActivity(this,ResetPwActivity::class.java)
        }
        binding.btnUserXy.setOnClickListener{
            toAgreement(activity!!)
        }
        binding.btnUserYs.setOnClickListener{
            toPrivacy(activity!!)
        }
        binding.btnCheckUpdate.setOnClickListener{
            initUpdate()
        }
        binding.yardEditBtn.setOnClickListener{
            if (TextUtils.isEmpty(userId)) {
                toActivity(this,YardListActivity::class.java)
            } else {
                toActivity(this,YardListCGActivity::class.java)
            }
        }
        binding.logOut.setOnClickListener {
            val listener = View.OnClickListener {
                when (it.id) {
                    R.id.cancel_btn -> {
                        alertDialog!!.dismiss()
                    }
                    R.id.commit_btn -> {
                        val intent = Intent(requireContext(), LoginActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK starts login in a fresh task and
                        // removes the existing activities, so Back cannot return here after the
                        // stored user data is cleared.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        clearUserInfo()
                        startActivity(intent)
                        requireActivity().finish()
                    }
                }
            }
            alertDialog = DialogCreator().createDefaultDialog(requireContext(), listener, "提示", requireActivity().getString(R.string.log_out_msg))
            alertDialog!!.window!!.setLayout((0.8 * mWidth).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            if (!alertDialog!!.isShowing) {
                alertDialog!!.show()
            }
        }
        binding.version.text = "v1.1.9"
    }
    /**
     * Created on first use from the activity at that moment; later shows and dismisses reuse the
     * same dialog.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialogFactory.getDialog(activity!!)
    }
    /**
     * Request code for the storage permission request, used both by initUpdate and by the confirm
     * button of the permission dialog.
     */
    private val REQ_PERMISSION = 115
    private val permissions = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE")

    /**
     * 初始化蒲公英更新
     */
    private fun initUpdate() {
        // The permission request is not awaited. The version check starts at once, and the grant
        // is checked only when a newer version is reported.
        PermissionUtil.requestPermission(activity!!, permissions, REQ_PERMISSION)
        loadingDialog.show()
        PgyerSDKManager.checkVersionUpdate(activity!!, object : CheckoutCallBack {
            override fun onNewVersionExist(model: CheckSoftModel) {
                // The user may have left the screen before the answer came.
                val activity = activity ?: return
                LogUtil.d("x_log onNewVersionExist $model")
                // Write access decides the branch: if granted, the update dialog is shown; if not,
                // the permission explanation dialog is shown. The loading dialog is closed first
                // either way.
                if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    // The version label joins build version and build number with an underscore,
                    // so 1.2 and 15 give 1.2_15.
                    showUpdataDialog(activity!!, model.buildUpdateDescription, model.isNeedForceUpdate, model.buildVersion + "_" + model.buildVersionNo, model.getDownloadURL())

                } else {
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    showPermissionRequestDialog(activity!!)
                }
            }

            // Every callback closes the loading dialog, so it never stays open after the check
            // ends.
            override fun onNonentityVersionExist(noVersionStr: String) {
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
                LogUtil.d("已经是最新版本")
                ToastUtils.toast("已经是最新版本")
            }

            override fun onFail(error: String) {
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
                LogUtil.d("检查更新出错：$error")
                ToastUtils.toast("检查更新出错:$error")
            }
        })
    }

    /**
     * Shows the permission explanation at 80% of the given activity's screen width. Its buttons go
     * to the fragment's listener field, where confirm asks for the storage permissions again.
     */
    fun showPermissionRequestDialog(context: Activity) {
        val dm = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(dm)
        val width: Int = dm.widthPixels //宽度
        alertDialog = DialogCreator().createDefaultDialog(context, listener, context.getString(R.string.permission_title), context.getString(R.string.update_permission_desc))
        alertDialog!!.window!!.setLayout((0.8 * width).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        alertDialog!!.show()
    }

    /**
     * Builds the update dialog with the force flag from the server answer; its button starts
     * downLoadApk with the given URL.
     */
    protected fun showUpdataDialog(mActivity: Activity?, content: String?, needForceUpdate: Boolean, version: String?, downloadURL: String?) {
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        val width: Int = dm.widthPixels //宽度
        val mAlertDialog = DialogCreator().createUpdateDialog(activity!!,
                needForceUpdate, resources.getString(R.string.update_title)
                , version, resources.getString(R.string.update_im),
                content, false, View.OnClickListener {
            downLoadApk(downloadURL)
        })
        mAlertDialog.window!!.setLayout((0.8 * width).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        mAlertDialog.show()
    }

    /**
     * Does nothing if the activity is finishing. The progress dialog cannot be cancelled by the
     * user, so it stays open until the worker thread closes it after the installer starts or after
     * an exception. The file is fetched off the main thread.
     */
    protected fun downLoadApk(downloadUrl: String?) {
        if (!activity!!.isFinishing) {
            val dialog = ProgressDialog(activity!!)
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setMessage("正在下载更新")
            dialog.show()
            object : Thread() {
                override fun run() {
                    try {
                        val file = UpdateUtil.getFileFromServer(downloadUrl, dialog)
                        installApk(file!!)
                        dialog.dismiss()
                    } catch (e: Exception) {
                        PgyerSDKManager.reportException(e)
                        e.printStackTrace()
                        dialog.dismiss()
                        ToastUtils.toast("下载更新出错")
                    }
                }
            }.start()
        }
    }

    protected fun installApk(file: File?) {
        val intent = Intent()
        val uri: Uri
        // From Android N on, file URIs may not be handed to other apps, so the APK goes through
        // the FileProvider authority with read permission granted. Older versions use a plain file
        // URI with ACTION_VIEW.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity!!, "com.torvanex.receipt.fileProvider", file!!)
            intent.action = Intent.ACTION_INSTALL_PACKAGE
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        } else {
            uri = Uri.fromFile(file)
            intent.action = Intent.ACTION_VIEW
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        startActivity(intent)
        // The hosting activity is finished right after the installer intent is started.
        activity!!.finish()
    }
    /**
     * Listener for the permission dialog. Confirm asks for the storage permissions again, and both
     * buttons then close alertDialog.
     */
    val listener = View.OnClickListener {
        when (it.id) {
            R.id.cancel_btn -> {
                alertDialog!!.dismiss()
            }
            R.id.commit_btn -> {
                PermissionUtil.requestPermission(activity!!, permissions, REQ_PERMISSION)
                alertDialog!!.dismiss()
            }
        }
    }


}
