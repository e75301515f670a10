/*
 * Subclasses supply each point's marker icon. getTitle returns the name of the PoiItem at index,
 * or "" when pois is null, the index is out of range or the name is null.
 */
package com.torvanex.receipt.view

import android.content.Context
import com.amap.api.fence.PoiItem
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptor

/**
 * 兴趣点覆盖物：子类给出每个兴趣点的标记图标，标题为兴趣点名称
 */
abstract class PoiOverlay(
    context: Context?,
    aMap: AMap?,
    private val pois: ArrayList<PoiItem>?
) {

    abstract fun getBitmapDescriptor(index: Int): BitmapDescriptor

    fun getTitle(index: Int): String = pois?.getOrNull(index)?.poiName ?: ""
}
