package com.torvanex.receipt.model

import com.amap.api.location.AMapLocation

import java.io.Serializable

/**
 * All fields are nullable and start as null. Distance, speed, duration and coordinates are held as
 * strings, so callers format them before storing.
 */
class PathRecordModel  : Serializable {

    //日期
    var mDate: String? = null
    //开始时间
    var gtm : Long? = null
    //路线总长
    var mDistance: String? = null
    // 平均速度
    var mAveragespeed: String? = null
    //包含轨迹点的列表
    var mPathLinePoints: List<AMapLocation>? = null
    //开始点位置
    var mStartPoint: AMapLocation? = null
    //结束点位置
    var mEndPoint: AMapLocation? = null
    //轨迹id
    var mId: String? = null

    //开始经度
    var lon: String? = null
    //开始纬度
    var lat: String? = null
    //结束经度
    var mlg: String? = null
    //结束纬度
    var agl: String? = null
    //海拔高度
    var hgt: String? = null
    //速度
    var spd: String? = null
    //行程时长
    var mDuration: String? = null
}
