package com.torvanex.receipt.ui.adapter.entity

import android.graphics.Bitmap

/**
 * 收货照片：image 为本地图片，imagePath 为压缩后的文件，url 为上传后的地址。
 * image 为 null 的一项是列表末尾的"添加照片"。
 */
class ImageInfo(
    val image: Bitmap?,
    val name: String?,
    val imagePath: String?,
    val url: String?
)
