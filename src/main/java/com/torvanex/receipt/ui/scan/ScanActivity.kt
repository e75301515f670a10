/*
 * Runs a QR scan screen on top of the XQRCode capture activity. beforeCapture starts the camera
 * preview only if camera permission is already granted, and otherwise shows a permission dialog;
 * it then inflates the layout and wires the back, flashlight and gallery buttons. An image picked
 * from the gallery comes back through onActivityResult under request code 21, is turned into a
 * file path and analyzed, and the outcome goes to the base class success or failure handler. The
 * dialog's commit button requests camera and storage permissions, and onRequestPermissionsResult
 * starts the preview once camera permission is held.
 */
package com.torvanex.receipt.ui.scan

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityScanBinding
import com.torvanex.receipt.util.PermissionUtil
import com.torvanex.receipt.view.DialogCreator
import com.wildma.pictureselector.PictureSelector
import com.xuexiang.xqrcode.XQRCode
import com.xuexiang.xqrcode.ui.CaptureActivity
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils
import com.xuexiang.xui.utils.StatusBarUtils
import com.xuexiang.xutil.app.IntentUtils
import com.xuexiang.xutil.app.PathUtils
import io.reactivex.disposables.Disposable

class ScanActivity : CaptureActivity() {

    private lateinit var binding: ActivityScanBinding

    private val picSelector by lazy {
        PictureSelector
                .create(this, 21)
    }

    /**
     * Flashlight state as set from this screen; it starts off and flips on each tap that passes
     * the camera permission check.
     */
    private var isLightOpen = false

    /**
     * Request code sent with the three permissions when the dialog's commit button is tapped.
     */
    private val REQ_PERMISSION = 115
    private val permissions = arrayOf(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private var acceptPhotoBoolean = false

    private var mDisposable: Disposable? = null

    var alertDialog: Dialog? = null
    // 相机权限alertdialog
    fun showPermissionRequestDialog(context: Activity) {
        val metrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(metrics)
        val dwidth = metrics.widthPixels
        // Built once and cached, so later calls reuse it and only reset its width before showing
        // it again, e.g. a 720 px screen gives 576 px.
        if (alertDialog == null) {
            alertDialog = DialogCreator().createDefaultDialog(context,
                    listener,
                    context.getString(R.string.permission_title),
                    context.getString(R.string.permission_camera_desc))
        }
        alertDialog!!.getWindow()!!.setLayout((dwidth * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        alertDialog!!.show()
    }

    /**
     * alertDialog is non-null here because this listener is attached only to the dialog created in
     * showPermissionRequestDialog. Commit requests all three permissions under REQ_PERMISSION.
     */
    val listener = View.OnClickListener { v ->
        when (v.id) {
            R.id.cancel_btn -> alertDialog!!.dismiss()
            R.id.commit_btn -> {
                PermissionUtil.requestPermission(this@ScanActivity, permissions, REQ_PERMISSION)

                alertDialog!!.dismiss()
            }
        }
    }

    override fun beforeCapture() {
        super.beforeCapture()

        if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Without camera permission the preview is not started here;
            // onRequestPermissionsResult starts it later once the permission is granted.
            initCaptureFragment();
        } else {
            showPermissionRequestDialog(this)
        }
        // setListeners reads views through binding, so this inflation has to come before it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan)

        StatusBarUtils.translucent(this)
        setListeners()
    }

    private fun setListeners() {
        binding.ivBack.setOnClickListener { finish() }
        // 闪光灯开启关闭
        binding.ivFlashLight1.setOnClickListener {
            if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The state flips first and the new value is passed on, so the first tap sends
                // true.
                isLightOpen = !isLightOpen
                XQRCode.switchFlashLight(isLightOpen)
            } else {
                showPermissionRequestDialog(this)
            }
        }
        // 选择本地照片
        binding.ivSelectImage.setOnClickListener {
            // Only write storage permission is checked before the picker opens; if it is missing,
            // the same permission dialog appears, and its commit requests all three permissions.
            if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                val selectImgIntent = IntentUtils.getDocumentPickerIntent("image/*")
                // onActivityResult matches 21 to treat the returned data as a gallery image.
                startActivityForResult(selectImgIntent, 21)
            } else {
                showPermissionRequestDialog(this)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only non-null data under request code 21 is analyzed; any other result is ignored.
        if (data != null) {
            when (requestCode) {
                // 图库
                21 -> {
                    Log.d("ScanActivity", "data.data：${data.data}");
                    getAnalyzeQRCodeResult(data.data)
                }
            }
        }

    }


    /**
     * Cached alert with fixed scan and photo strings; later calls reuse it and skip show() while
     * it is visible.
     */
    var permissonAlerDialog: Dialog? = null
    // 相机权限alertdialog
    fun showPermissonAlerDialog(context: Activity) {
        val metrics = DisplayMetrics()
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics)
        val dwidth = metrics.widthPixels
        if (permissonAlerDialog == null) {
            permissonAlerDialog = DialogCreator().createPermissionAlertDialog(
                context,
                resources.getString(R.string.permission_camera_scan),
                resources.getString(R.string.permissions_photo_alert),false
            )
        }
        permissonAlerDialog!!.getWindow()!!.setLayout((dwidth * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        if (!permissonAlerDialog!!.isShowing) {
            permissonAlerDialog!!.show()
        }
    }


    /**
     * 获取解析二维码结果
     * @param uri 所选图片的uri
     */
    private fun getAnalyzeQRCodeResult(uri: Uri?) {
        // 获取二维码图片解析后的结果
        Log.d("ScanActivity", "uri：${uri}");

        // The content URI is first converted to a file path for analyzeQRCode; both callback
        // branches hand off to the base class handlers.
        XQRCode.analyzeQRCode( PathUtils.getFilePathByUri(uri), object : QRCodeAnalyzeUtils.AnalyzeCallback {
            override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
                // 解析成功，回调
                Log.d("ScanActivity", "解析结果:$result");
                handleAnalyzeSuccess(mBitmap, result);
            }

            override fun onAnalyzeFailed() {
                // 解析失败，回调
                Log.d("ScanActivity", "解析二维码失败");
                handleAnalyzeFailed()
            }

        })
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 222 only sets acceptPhotoBoolean; the camera check below runs for every request
        // code, so any permission result can start the preview.
        if (requestCode == 222) {
            acceptPhotoBoolean = true
        }

        if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            initCaptureFragment()
        }

    }

    /**
     * Called by the base class when permission is denied: clears the flag and reopens the cached
     * permission dialog so the user can request again.
     */
    override fun handleRequestPermissionDeny() {
        acceptPhotoBoolean = false
        showPermissionRequestDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
