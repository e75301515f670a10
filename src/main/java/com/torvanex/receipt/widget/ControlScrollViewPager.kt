/*
 * Extends ViewPager so that swipe paging can be turned on or off through isScroll, which starts
 * false.
 */
package com.torvanex.receipt.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ControlScrollViewPager : ViewPager {
    var isScroll=false

    constructor(context: Context,attributes: AttributeSet) : super(context,attributes)

    constructor(context: Context) : super(context)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * With paging off, returning false leaves touches to child views. An IllegalArgumentException
     * from the superclass counts as no intercept.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            if(!isScroll) false else super.onInterceptTouchEvent(ev)
        }catch (e: IllegalArgumentException){
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // With paging off, returning true consumes the touch, so the pager does not move.
        return if(!isScroll) true else super.onTouchEvent(ev)
    }
}
