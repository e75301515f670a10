/*
 * Checks transTypeStr of PlanKtRecordInfo: statuses 1 and 2 have labels, and another value such as
 * 3 shows as 状态异常: followed by the value.
 */
package com.torvanex.receipt.ui.adapter.entity

import com.alibaba.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlanKtRecordInfoTest {
    @Test
    fun statusLabel() {
        val labels = listOf("1", "2", "3").map { JSON.parseObject("""{"status":"$it"}""", PlanKtRecordInfo::class.java).transTypeStr }
        assertEquals(listOf("已派车", "已配货", "状态异常:3"), labels)
    }
}
