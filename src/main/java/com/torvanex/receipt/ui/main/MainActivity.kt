/*
 * Hosts the app's main screen: a bottom radio-group navigation drives a non-swipe ViewPager of
 * fragments, plus startup setup for push, crash reporting and in-app updates. onCreate picks one
 * of two tab sets from the stored "userId": four tabs titled by mTitles when it is empty, or three
 * titled by mCGTitles otherwise. It then wires the matching radio-group listener, which keeps the
 * pager page, title-bar text and the "派车" action in step. The update path runs from the Pgyer
 * version check to a permission or update dialog, then a background download, then the system
 * package installer.
 */
package com.torvanex.receipt.ui.main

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
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.igexin.sdk.PushManager
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityMainBinding
import com.torvanex.receipt.ui.glzk.ServiceVerifyActivity
import com.torvanex.receipt.ui.message.MessageFragment
import com.torvanex.receipt.ui.mine.MineFragment
import com.torvanex.receipt.ui.plan.GuestPlanActivity
import com.torvanex.receipt.ui.plan.PlanFragment
import com.torvanex.receipt.ui.receipt.ReceiptActivity
import com.torvanex.receipt.ui.waybill.WaybillFragment
import com.torvanex.receipt.util.LogUtil
import com.torvanex.receipt.util.PermissionUtil
import com.torvanex.receipt.util.Url
import com.torvanex.receipt.util.UpdateUtil
import com.torvanex.receipt.util.toActivity
import com.torvanex.receipt.view.DialogCreator
import com.pgyer.pgyersdk.PgyerSDKManager
import com.pgyer.pgyersdk.callback.CheckoutCallBack
import com.pgyer.pgyersdk.model.CheckSoftModel
import com.tencent.bugly.Bugly
import com.tencent.mmkv.MMKV
import com.xuexiang.xui.adapter.FragmentAdapter
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xutil.common.ClickUtils
import com.xuexiang.xutil.tip.ToastUtils
import java.io.File
import java.util.ArrayList

class MainActivity : AppCompatActivity() {
    companion object {
        /**
         * Intent extra key holding the starting tab index, read by both pager setups; it must lie
         * within the chosen tab set (0..3 or 0..2).
         */
        const val CURRENT_PAGE = "CURRENT_PAGE"
    }

    /**
     * Holds the storage-permission dialog so it is built once and reused on later calls; listener
     * dereferences it, which only happens after showPermissionRequestDialog has assigned it.
     */
    var alertDialog: Dialog? = null
    private lateinit var binding: ActivityMainBinding
    private var isPermissionGranted = false
    var mIntent: Intent? = null
    private val mTitles = arrayOf("运单", "计划", "消息", "我的")
    private val mCGTitles = arrayOf("采购", "消息", "我的")
    private val REQ_PERMISSION = 115
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Click handler passed into the permission dialog; the commit button asks for both storage
     * permissions with request code REQ_PERMISSION before closing the dialog.
     */
    val listener = View.OnClickListener { view ->
        when (view.id) {
            R.id.cancel_btn -> {
                alertDialog!!.dismiss()
            }
            R.id.commit_btn -> {
                PermissionUtil.requestPermission(this, permissions, REQ_PERMISSION)
                alertDialog!!.dismiss()
            }
        }
    }

    /**
     * 被拒绝的权限集合
     */
    private val denyPermissions: List<String> = ArrayList()
    /**
     * Called from onCreate on every launch; it starts push, Bugly and Pgyer, then asks Pgyer for a
     * newer build, whose callback chooses between the update dialog and the permission prompt.
     */
    private fun initBugly() {
        PushManager.getInstance().initialize(this)

        //判断是否登录 cid绑定
        val account = MMKV.defaultMMKV().getString("account", null)
        // The push alias is bound only when an "account" string is stored, so a logged-out start
        // skips binding.
        if (!TextUtils.isEmpty(account)) {
            Log.d(
                "bindAlias", "MyApplication.bindRes=" + PushManager.getInstance()
                    .bindAlias(
                        this,
                        account
                    ) + ",phone=$account"
            )
        }
        Bugly.init(applicationContext, Url.BUGLY_APPID, false)//参数2： 填写App ID 参数3： true 表示开启调试模式，false 表示关闭调试模式
        //蒲公英热更
        PgyerSDKManager.Init()
            .setContext(application)
            .start()

        PgyerSDKManager.checkVersionUpdate(
            this,
            object : CheckoutCallBack {
                override fun onFail(error: String) {
                    LogUtil.d("检查更新出错：$error")
                }

                override fun onNewVersionExist(model: CheckSoftModel) {
                    LogUtil.d("x_log onNewVersionExist " + model.toString())
                    // Write-storage permission is checked first because the download saves a file;
                    // without it the user is shown the permission dialog instead of the update
                    // dialog.
                    if (ActivityCompat.checkSelfPermission(
                            this@MainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        showUpdataDialog(
                            this@MainActivity,
                            model.buildUpdateDescription,
                            model.isNeedForceUpdate,
                            "${model.buildVersion}_${model.buildVersionNo}",
                            model.downloadURL
                        )
                    } else {
                        //存储权限未获取提醒
                        showPermissionRequestDialog(this@MainActivity)
                    }

                }

                override fun onNonentityVersionExist(noVersionStr: String) {
                    LogUtil.d("已经是最新版本")
                }

            })


    }

    private fun logPush(s: String) {
        Log.d("PUSH_LOG", s)
    }

    /**
     * 存储权限未获取提醒
     */
    fun showPermissionRequestDialog(context: Activity) {
        // Reads the screen size so the dialog can be set to 80% of the screen width, for example
        // 1080 px wide gives 864 px.
        val dm = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        // Creation happens only once; later calls just re-apply the size and show the same dialog.
        if (alertDialog == null) {
            alertDialog = DialogCreator()
                .createDefaultDialog(
                    context,
                    listener,
                    context.getString(R.string.permission_title),
                    context.getString(R.string.update_permission_desc)
                )

        }
        alertDialog!!.window!!.setLayout((width * 0.8).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
        alertDialog!!.show()
    }

    /**
     * 显示更新提示
     */
    protected fun showUpdataDialog(mActivity:Activity?,  content:String?,
                                   needForceUpdate:Boolean, version:String?, downloadURL:String?) {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        // This local value shadows the alertDialog field, so every call builds a fresh update
        // dialog and the cached permission dialog is left untouched.
        val  alertDialog = DialogCreator().createUpdateDialog(this,
            needForceUpdate,
            resources.getString(R.string.update_title),
            version,
            resources.getString(R.string.update_im),
            content,
            false,
            View.OnClickListener { downLoadApk(downloadURL) })
        alertDialog.window!!.setLayout((width * 0.8).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
        alertDialog.show()
    }

    /**
     * 下载apk
     */
    protected fun downLoadApk(downloadUrl:String?) {
        // Skips the download when the activity is already closing, so no dialog is shown on a
        // dying window.
        if (!isFinishing) {
            //创建一个进度对话框
            val progressDialog = ProgressDialog(this)
            //设置样式为水平进度条
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            // The dialog cannot be dismissed by the user, so it stays up until the worker thread
            // dismisses it after success or failure.
            progressDialog.setCancelable(false)//设为false表示对话框无法被取消
            progressDialog.setCanceledOnTouchOutside(false)//设为false表示点击对话框外，对话框不被取消
            progressDialog.setMessage("正在下载更新")
            progressDialog.show()
            // Downloading runs off the main thread because it is network and file I/O that would
            // otherwise block the UI.
            object : Thread() {
                override fun run() {
                    //下载并安装
                    try {
                        // The progress dialog is handed to UpdateUtil together with the URL; a
                        // null file makes the !! below throw, which lands in the catch branch like
                        // any download error.
                        val file = UpdateUtil.getFileFromServer(downloadUrl, progressDialog)
                        this@MainActivity.installApk(file!!)
                        progressDialog.dismiss()
                    } catch (e: Exception) {
                        // Any failure is reported to Pgyer, the dialog is closed and a toast tells
                        // the user the update failed.
                        PgyerSDKManager.reportException(e)
                        e.printStackTrace()
                        progressDialog.dismiss()
                        ToastUtils.toast("下载更新出错")
                    }
                }
            }.start()
        }
    }

    protected fun installApk(file:File?) {
        val installIntent = Intent()
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri =
                FileProvider.getUriForFile(applicationContext, "com.torvanex.receipt.fileProvider", file!!)
            installIntent.action = Intent.ACTION_INSTALL_PACKAGE
            installIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        } else {
            uri = Uri.fromFile(file)
            installIntent.action = Intent.ACTION_VIEW
            installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // The APK MIME type makes the system route the intent to the package installer.
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive")
        startActivity(installIntent)
        // The activity finishes right after launching the installer.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must be set before the pager and navigation setups, since all of them read views
        // from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        initBugly()
        val userId = MMKV.defaultMMKV().getString("userId", null)
        // Empty or missing "userId" selects the four-tab layout; any stored value selects the
        // three-tab layout.
        if (TextUtils.isEmpty(userId)) {
            initViewpager()
            initBottomNavWithRg()
        } else {
            initCGViewpager()
            initCGBottomNavWithRg()
        }
    }

    private fun initCGViewpager() {
        val fragments = listOf<Fragment>(
            ServiceVerifyActivity(),
            MessageFragment(),
             MineFragment()
        )
        // Hides the four-tab buttons and shows rbCg, so only the three buttons in radioButtons
        // below are usable.
        binding.rbScan.visibility = View.GONE
        binding.rbEmpty.visibility = View.GONE
        binding.rbWaybill.visibility = View.GONE
        binding.rbPlan.visibility = View.GONE
        binding.rbCg.visibility = View.VISIBLE
        binding.rbCg.isChecked = true
        val adapter = FragmentAdapter<Fragment>(supportFragmentManager, fragments)
        val viewPager = binding.viewPager
        viewPager.isScroll = false
        // With the limit equal to the page count, every fragment stays loaded while others are
        // shown.
        viewPager.offscreenPageLimit = mCGTitles.size
        viewPager.adapter = adapter
        // The same index drives the title, the pager page and the checked button, so all three
        // match on start.
        val currentPage = intent.getIntExtra(CURRENT_PAGE, 0)
        val radioButtons = arrayOf<RadioButton>(
            binding.rbCg,
            binding.rbMessage,
            binding.rbPersonal
        )
        setTitle(mCGTitles[currentPage])
        binding.viewPager.setCurrentItem(currentPage)
        // Checking the button here happens before initCGBottomNavWithRg installs its listener, so
        // this initial selection does not run the listener; title and page were set directly
        // above.
        radioButtons[currentPage].isChecked = true
    }

    /**
     * 初始化页面
     */
    private fun initViewpager() {
        val fragments = listOf<Fragment>(
            WaybillFragment(),
            PlanFragment(),
            MessageFragment(),
            MineFragment()
        )
        // Shows the scan button and hides rbCg for the four-tab layout.
        binding.rbScan.visibility = View.VISIBLE
        binding.rbCg.visibility = View.GONE
        val adapter = FragmentAdapter<Fragment>(supportFragmentManager, fragments)
        val viewPager = binding.viewPager
        viewPager.isScroll = false
        viewPager.offscreenPageLimit = mTitles.size
        viewPager.adapter = adapter
        val currentPage = intent.getIntExtra(CURRENT_PAGE, 0)
        val radioButtons = arrayOf<RadioButton>(
            binding.rbWaybill, binding.rbPlan,
            binding.rbMessage,
            binding.rbPersonal
        )
        // Index 0..3 maps to mTitles and radioButtons in the same order as the fragments list,
        // e.g. 1 gives the plan page.
        setTitle(mTitles[currentPage])
        binding.viewPager.setCurrentItem(currentPage)
        radioButtons[currentPage].isChecked = true
    }

    private fun initCGBottomNavWithRg() {
        // Indexes 0, 1, 2 line up with the three fragments set in initCGViewpager.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            binding.title.removeAction(rightTextAction)
            when (checkedId) {
                R.id.rb_cg -> {
                    setTitle(mCGTitles[0])
                    binding.viewPager.setCurrentItem(0)
                }
                R.id.rb_message -> {
                    setTitle(mCGTitles[1])
                    binding.viewPager.setCurrentItem(1)
                }
                R.id.rb_personal -> {
                    setTitle(mCGTitles[2])
                    binding.viewPager.setCurrentItem(2)
                }
            }
        }
        binding.rbScan.setOnClickListener { v -> toScan() }
    }

    /**
     * 底部导航 RadioGroup
     */
    private fun initBottomNavWithRg() {
        // Each change first removes rightTextAction and re-adds it only for the plan tab, so the
        // action never appears twice and shows only there.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            binding.title.removeAction(rightTextAction)
            when (checkedId) {
                R.id.rb_waybill -> {
                    setTitle(mTitles[0])
                    binding.viewPager.setCurrentItem(0)
                }
                R.id.rb_plan -> {
                    setTitle(mTitles[1])
                    binding.viewPager.setCurrentItem(1)
                    binding.title.addAction(rightTextAction)
                }
                R.id.rb_message -> {
                    setTitle(mTitles[2])
                    binding.viewPager.setCurrentItem(2)
                }
                R.id.rb_personal -> {
                    setTitle(mTitles[3])
                    binding.viewPager.setCurrentItem(3)
                }
            }
        }
        binding.rbScan.setOnClickListener { v -> toScan() }
    }

    /**
     * "派车"
     */
    private val rightTextAction: TitleBar.TextAction = object : TitleBar.TextAction("派车") {
        override fun performAction(view: View) {
            // Opens GuestPlanActivity when the title-bar action is tapped.
            val intent = Intent(this@MainActivity, GuestPlanActivity::class.java)
            startActivity(intent)
        }
    }

    private fun setTitle(title: String) {
        binding.title.setTitle(title)
    }

    /**
     * 中间一键跳转到扫码页面
     */
    private fun toScan() {
        toActivity(this@MainActivity, ReceiptActivity::class.java)
    }

    //再按一次退出
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //防止误触退出，按两次退出功能
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First back press shows a toast; a second press within 2000 ms runs onExit.
            ClickUtils.exitBy2Click(2000, object : ClickUtils.OnClick2ExitListener {
                override fun onRetry() {
                    ToastUtils.toast("再点一次，返回桌面", 500)
                }

                override fun onExit() {
                    //启动 ACTION_MAIN + CATEGORY_HOME 的 Intent 回到桌面
                    mIntent = Intent(Intent.ACTION_MAIN)
                    mIntent?.addCategory(Intent.CATEGORY_HOME)
                    mIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(mIntent)
                }
            })
        }

        // Back is always reported as handled, so the default back behaviour never finishes the
        // activity; other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)
    }


}
