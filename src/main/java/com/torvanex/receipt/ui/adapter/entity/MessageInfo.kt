/*
 * Holds one message row and implements Parcelable by hand, so it can be passed inside an Intent or
 * a Bundle.
 */
package com.torvanex.receipt.ui.adapter.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 消息：系统通知没有 billNum，运单消息的 billNum 为运单号
 */
data class MessageInfo(
    var time: String? = null,
    var title: String? = null,
    var content: String? = null,
    var billNum: String? = null
) : Parcelable {

    /**
     * Fields are written as time, title, content, billNum, the same order in which
     * createFromParcel reads them back into the constructor. Changing one order without the other
     * puts values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(time)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(billNum)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageInfo> = object : Parcelable.Creator<MessageInfo> {
            override fun createFromParcel(source: Parcel): MessageInfo = MessageInfo(
                source.readString(), source.readString(), source.readString(), source.readString()
            )

            override fun newArray(size: Int): Array<MessageInfo?> = arrayOfNulls(size)
        }
    }
}
