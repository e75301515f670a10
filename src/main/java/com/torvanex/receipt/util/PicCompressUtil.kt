/*
 * Reads the picture picked by the picture selector from the result Intent's picture_result extra
 * and hands its path to Luban for compression into the selector's image cache directory, reporting
 * through the caller's listener.
 */
package com.torvanex.receipt.util

import android.content.Context
import android.content.Intent

import com.wildma.pictureselector.FileUtils
import com.wildma.pictureselector.PictureBean

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object PicCompressUtil {

    fun compressImg(data: Intent, context: Context, listener: OnCompressListener) {
        val picture: PictureBean? = data.getParcelableExtra("picture_result")
        // With no picture extra nothing is compressed and the listener is never called.
        picture?.run {
            Luban.with(context)
                .load(path) // 传人要压缩的图片
                .ignoreBy(100) // 忽略不压缩图片的大小
                .setTargetDir(FileUtils.getImageCacheDir(context)) // 设置压缩后文件存储位置
                .setCompressListener(listener) //set listener
                .launch()
        }
    }
}
