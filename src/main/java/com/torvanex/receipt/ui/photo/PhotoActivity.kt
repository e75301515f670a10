/*
 * Shows one image full screen: the activity reads a file path from the IMG_BITMAP extra, decodes
 * that file and puts the bitmap into the layout's image view.
 */
package com.torvanex.receipt.ui.photo

import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityPhotoBinding
import com.xuexiang.xui.utils.StatusBarUtils

class PhotoActivity : AppCompatActivity() {

    companion object {
        const val IMG_BITMAP = "IMG_BITMAP"
    }

    private lateinit var binding: ActivityPhotoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo)
        StatusBarUtils.translucent(this)
        // If the extra is missing, the image view stays empty and no file is read.
        intent.getStringExtra(IMG_BITMAP)?.let {
            binding.image.setImageBitmap(BitmapFactory.decodeFile(it))
        }
    }
}
