/*
 * Keeps a main view enabled only while every registered TextView holds at least one character.
 * Builder collects the fields and the main view. build() registers the helper as a TextWatcher on
 * each field and sets the starting state, and after that every edit re-checks all fields. With no
 * fields added, the main view stays enabled, because all() on an empty list is true.
 */
package com.torvanex.receipt.util

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * 输入框联动：所有输入框都有内容时主按钮才可点击
 */
class InputTextHelper private constructor(
    private val views: List<TextView>,
    private val main: View
) : TextWatcher {

    init {
        views.forEach { it.addTextChangedListener(this) }
        notifyChanged()
    }

    fun notifyChanged() {
        main.isEnabled = views.all { it.text.isNotEmpty() }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        notifyChanged()
    }

    class Builder {
        private val views = ArrayList<TextView>()
        private var main: View? = null

        fun addView(view: TextView) = apply { views.add(view) }

        fun setMain(view: View) = apply { main = view }

        /**
         * setMain must be called before build(); otherwise main!! throws a NullPointerException.
         */
        fun build() = InputTextHelper(views, main!!)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = Builder()
    }
}
