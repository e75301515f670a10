/*
 * Provides two helpers that show dialogs built by DialogCreator, each 80% of the screen wide, with
 * height wrapping the content. The permission alert dialog is created once and then reused for as
 * long as this activity instance exists, and it is shown only when not already visible. The
 * request dialog is rebuilt on every call, and only the latest one is kept in alertDialog.
 */
package com.torvanex.receipt.ui.scan

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.torvanex.receipt.view.DialogCreator

open class BaseActivity: AppCompatActivity() {
    var permissonAlerDialog: Dialog? = null
    var alertDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    // 相机权限alertdialog
    fun showPermissonAlerDialog(context: Activity, title: String, desc: String) {
        val metrics = DisplayMetrics()
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics)
        val dwidth = metrics.widthPixels
        if (permissonAlerDialog == null) {
            // Title and desc only matter on first creation; later calls reuse the cached dialog
            // with its original text.
            permissonAlerDialog = DialogCreator().createPermissionAlertDialog(context, title, desc, false)
        }
        // Width comes from the passed activity's display, e.g. 1080 px gives (1080 * 0.8).toInt()
        // = 864 px.
        permissonAlerDialog!!.getWindow()!!.setLayout((dwidth * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        if (!permissonAlerDialog!!.isShowing) {
            permissonAlerDialog!!.show()
        }
    }

    // 权限alertdialog，每次调用都重新创建
    open fun showPermissionRequestDialog(context: Activity, listener: View.OnClickListener, title: String, desc: String) {
        val metrics = DisplayMetrics()
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics)
        val dwidth = metrics.widthPixels
        alertDialog = DialogCreator().createDefaultDialog(context, listener, title, desc)
        alertDialog!!.getWindow()!!.setLayout((dwidth * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        alertDialog!!.show()
    }
}
