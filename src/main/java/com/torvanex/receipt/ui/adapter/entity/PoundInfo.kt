/*
 * Four nullable text fields read from JSON, each bound by JSONField to the key of the same name.
 */
package com.torvanex.receipt.ui.adapter.entity

import com.alibaba.fastjson.annotation.JSONField

data class PoundInfo(
    @JSONField(name = "id") var id: String?,
    @JSONField(name = "matchid") var matchid: String?,
    @JSONField(name = "url") var url: String?,
    @JSONField(name = "waybillNumber") var waybillNumber: String?
)
