package com.torvanex.receipt.ui.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torvanex.receipt.R
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup

class PopupFactory private constructor() {
    private var mNormalPopup: EasyPopup? = null

    /**
     * The popup is reused while the same context is passed; a new context gets a new popup, so
     * the popup never keeps an earlier screen.
     */
    fun show(context: Context, content: String?, v: View) {
        if (mNormalPopup?.getView<TextView>(R.id.popup_content)?.context != context) {
            mNormalPopup = getTextPopup(context)
        }
        mNormalPopup!!.getView<TextView>(R.id.popup_content).text = content
        mNormalPopup!!.showAsDropDown(v, 4, 0)
    }

    /**
     * 简易文本泡泡窗口
     */
    fun getTextPopup(context: Context): EasyPopup {
        // Replaces the cached popup, so calling this directly also changes what show() reuses.
        mNormalPopup = EasyPopup(context)
                .setContentView(R.layout.layout_simple_text_popup)
                .setBackgroundDimEnable(true)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusAndOutsideEnable(true)
                .createPopup()
        return mNormalPopup!!
    }

    companion object {
        /**
         * Created on first read, so this getter never returns null.
         */
        private var mInstance: PopupFactory? = null
            get() {
                if (field == null) {
                    field = PopupFactory()
                }
                return field
            }

        /**
         * mInstance is private and read only through this synchronized getter, so concurrent first
         * calls create one PopupFactory.
         */
        @JvmStatic
        @get:Synchronized
        val instance: PopupFactory get() = requireNotNull(mInstance)
    }
}
