/*
 * Keeps a copy of every TextWatcher added through the override in listeners, so
 * clearTextChangedListeners can detach all of them at once.
 */
package com.torvanex.receipt.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

/**
 * 记录加在自己身上的 TextWatcher，可以一次全部移除
 */
class ExtendedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    private val listeners = ArrayList<TextWatcher>()

    override fun addTextChangedListener(watcher: TextWatcher) {
        listeners.add(watcher)
        super.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {
        listeners.remove(watcher)
        super.removeTextChangedListener(watcher)
    }

    fun clearTextChangedListeners() {
        // super is called directly because the override would also remove from listeners during
        // this loop and throw ConcurrentModificationException; the list is cleared after the loop
        // instead.
        for (watcher in listeners) {
            super.removeTextChangedListener(watcher)
        }
        listeners.clear()
    }
}
