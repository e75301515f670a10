/*
 * Creates LoadingDialogs that the user cannot cancel, with icon scale 0 and loading speed 7.
 * getNoMsgDialog differs only in passing an explicit message argument to the constructor.
 */
package com.torvanex.receipt.util

import android.content.Context
import com.xuexiang.xui.widget.dialog.LoadingDialog

object LoadingDialogFactory {
    /**
     * 等待框
     */
    fun getDialog(context: Context): LoadingDialog {
        return LoadingDialog(context).also {
            // 设置图标的缩放比例
            it.setIconScale(0f)
            // 加载动画的速度
            it.setLoadingSpeed(7)
            // 不可取消
            it.setCancelable(false)
        }
    }

    /**
     * 等待框，无文案
     */
    fun getNoMsgDialog(context: Context): LoadingDialog {
        return LoadingDialog(context, "").also {
            // 设置图标的缩放比例
            it.setIconScale(0f)
            // 加载动画的速度
            it.setLoadingSpeed(7)
            // 不可取消
            it.setCancelable(false)
        }
    }
}
