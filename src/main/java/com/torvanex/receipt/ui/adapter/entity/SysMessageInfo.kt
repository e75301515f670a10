/*
 * Holds a system notice's title, content and creation time, all nullable.
 */
package com.torvanex.receipt.ui.adapter.entity

data class SysMessageInfo(
    val noticeTitle:String?,
    val noticeContent:String?,
    val createTime:String?
)
