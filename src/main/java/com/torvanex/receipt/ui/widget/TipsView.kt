/*
 * Custom ConstraintLayout that shows an image with a line of tip text. It reads the text, image
 * and tint from its XML attributes, inflates layout_tips into itself, then applies those values to
 * the inflated views. All of this runs once, in init, and nothing re-reads the attributes later.
 */
package com.torvanex.receipt.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.torvanex.receipt.R

class TipsView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context!!, attrs, defStyleAttr) {

    private var tipStr: String? = ""
    private var img: Int? = 0
    private var tintColor: Int? = 0

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        val array = context?.obtainStyledAttributes(attrs, R.styleable.TipsView)
        tipStr = array?.getString(R.styleable.TipsView_tips_text)
        // Falls back to the layout's R.drawable.bg_empty when tips_img is unset; the tint falls
        // back to colorPrimary.
        img = array?.getResourceId(R.styleable.TipsView_tips_img,R.drawable.bg_empty)
        tintColor = array?.getColor(R.styleable.TipsView_tips_tint_color,ResourcesCompat.getColor(resources, R.color.colorPrimary,null))
        array?.recycle()

        // Inflating with attachToRoot true adds the layout's views as children of this view, which
        // the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_tips, this, true)
        val tipTextView = findViewById<TextView>(R.id.empty_tip)
        val tipImageView = findViewById<ImageView>(R.id.empty_img)
        tipImageView.setImageResource(img!!)
        tipImageView.setColorFilter(tintColor!!)

        //设置提示文案
        if (!tipStr.isNullOrEmpty()) {
            // With no tips_text attribute, the TextView keeps whatever text the layout gives it.
            tipTextView.text = tipStr
        }
    }

}
