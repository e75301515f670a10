/*
 * Builds styled Android dialogs from inflated layouts: a title-and-message confirm dialog, a
 * title-and-input dialog, a permission prompt that opens this app's system settings page, and a
 * version-update prompt. Each method creates a Dialog with the same style, inflates a layout,
 * fills the title and text views, wires the cancel and commit buttons, and returns the dialog
 * without showing it, so the caller must call show(). The first two methods give both buttons to
 * one caller listener. The permission and update dialogs dismiss themselves and can finish the
 * hosting Activity.
 */
package com.torvanex.receipt.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.torvanex.receipt.R

open class DialogCreator {

    var mMessage: EditText? = null

    /**
     * 生成带标题和内容的默认Dialog
     */
    open fun createDefaultDialog(
        context: Context?, listener: View.OnClickListener?,
        mTitle: String?, mContent: String?
    ): Dialog {
        // A null context throws NullPointerException here, so callers must pass a non-null context
        // even though the parameter is nullable.
        val dialog = Dialog(context!!, R.style.default_dialog_style)

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_defult_title_content, null)
        dialog.setContentView(view)
        val title_show = view.findViewById<View>(R.id.title_show) as TextView
        title_show.text = mTitle
        val message_show = view.findViewById<View>(R.id.message_show) as TextView
        // Lets a long message scroll inside the TextView instead of being cut off.
        message_show.movementMethod = ScrollingMovementMethod.getInstance()
        val cancel = view.findViewById<View>(R.id.cancel_btn) as Button
        val commit = view.findViewById<View>(R.id.commit_btn) as Button

        message_show.text = mContent

        // Both buttons share one listener, which gets the clicked view and must tell cancel from
        // commit by id. Nothing here dismisses the dialog on click, so the listener has to do it.
        cancel.setOnClickListener(listener)
        commit.setOnClickListener(listener)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }


    /**
     * 生成带标题和输入框的Dialog
     */
    open fun createEditDialog(
        context: Context?, listener: View.OnClickListener?,
        mTitle: String?, mContent: String?, myTextChangeListener: TextWatcher?
    ): Dialog {
        val dialog = Dialog(context!!, R.style.default_dialog_style)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_content, null)
        dialog.setContentView(view)
        val title_show = view.findViewById<View>(R.id.title_show) as TextView
        title_show.text = mTitle
        val message_show = view.findViewById<View>(R.id.message_show) as EditText
        val cancel = view.findViewById<View>(R.id.cancel_btn) as Button
        val commit = view.findViewById<View>(R.id.commit_btn) as Button

        // The watcher is how the caller sees what the user types, because the EditText is not
        // handed back.
        message_show.addTextChangedListener(myTextChangeListener)

        cancel.setOnClickListener(listener)
        commit.setOnClickListener(listener)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
        }




    //权限提示Dialog，引导用户进入应用设置页
    open fun createPermissionAlertDialog(context: Context, mtitle: String?, mContent: String?, isClose: Boolean): Dialog {
        val dialog = Dialog(context, R.style.default_dialog_style)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_defult_title_content, null)
        dialog.setContentView(view)
        val title_show = view.findViewById<View>(R.id.title_show) as TextView
        val message_show = view.findViewById<View>(R.id.message_show) as TextView
        val cancel = view.findViewById<View>(R.id.cancel_btn) as Button
        val commit = view.findViewById<View>(R.id.commit_btn) as Button

        title_show.text = mtitle
        commit.text = "去设置"
        message_show.text = mContent

        // When isClose is true, the context must be an Activity, or the cast throws
        // ClassCastException.
        cancel.setOnClickListener {//取消：关闭Dialog，isClose时结束当前Activity
            dialog.dismiss()
            if (isClose) {
                (context as Activity).finish()
            }
        }
        commit.setOnClickListener {//进入设置权限页面开启
            val intent = Intent()
            // This is the system action for an app's details screen. The "package:" URI picks this
            // app, as in package:<this app's package name>.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.parse("package:" + context.getPackageName())
            context.startActivity(intent)
            // Finishes the calling Activity after starting settings, under the same Activity cast
            // rule as cancel.
            if (isClose) {
                (context as Activity).finish()
            }
            dialog.dismiss()

        }
        return dialog
    }

    //统一版本更新dialog
    open fun createUpdateDialog(
        context: Context, needForceUpdate: Boolean, mtitle: String?, versionDesc: String?, mCommit: String?,
        mContent: String?, isClose: Boolean, listener: View.OnClickListener?
    ): Dialog {
        val dialog = Dialog(context, R.style.default_dialog_style)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_update_bl, null)
        dialog.setContentView(view)
        val title_show = view.findViewById<View>(R.id.title_show) as TextView
        val version_info = view.findViewById<View>(R.id.version_info) as TextView
        val message_show = view.findViewById<View>(R.id.message_show) as TextView
        version_info.text = versionDesc
        val cancel = view.findViewById<View>(R.id.cancel_btn) as Button
        val commit = view.findViewById<View>(R.id.commit_btn) as Button
        // A forced update hides cancel and blocks both the back key and outside touches, so commit
        // is the only way to leave the dialog.
        if (needForceUpdate) {//取消按钮隐藏掉
            cancel.visibility = View.GONE
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
        title_show.text = mtitle
        commit.text = mCommit
        message_show.text = mContent

        cancel.setOnClickListener {
            dialog.dismiss()
            if (isClose) {
                (context as Activity).finish()
            }
        }
        // A null listener throws when commit is pressed. The listener runs before the dialog
        // closes.
        commit.setOnClickListener { v ->
            listener!!.onClick(v)
            dialog.dismiss()
        }
        return dialog
    }
}
