/*
 * Draws each point-of-interest marker on the map as a small inflated view that shows that item's
 * title, in place of a plain icon.
 */
package com.torvanex.receipt.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.amap.api.fence.PoiItem
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.torvanex.receipt.R

class ViewPoiOverlay(mContext: Context?, aMap: AMap?, mPoisList: ArrayList<PoiItem>?) :
    PoiOverlay(mContext, aMap, mPoisList) {

    var context: Context? = mContext
    private var mPois: ArrayList<PoiItem>? = mPoisList

    /**
     * Called once for each marker index. It inflates a new layout every time, and
     * BitmapDescriptorFactory.fromView turns the view into the marker bitmap. So the text from
     * getTitle(index) becomes part of the marker image.
     */
    override fun getBitmapDescriptor(index: Int): BitmapDescriptor {

        val view = View.inflate(context,R.layout.custom_view,null)
        val tv_title = view.findViewById<View>(R.id.title)as TextView
        tv_title.text = getTitle(index)
        return  BitmapDescriptorFactory.fromView(view)
    }
}
