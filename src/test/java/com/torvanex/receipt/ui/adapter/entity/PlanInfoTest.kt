/*
 * Parses PlanInfo from JSON and checks two derived values. transTypeStr maps each fhtype code to a
 * label and shows an unknown code as 状态异常: followed by the code. code joins the dimension fields
 * with * and skips empty and "0" values.
 */
package com.torvanex.receipt.ui.adapter.entity

import com.alibaba.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlanInfoTest {
    private fun plan(json: String) = JSON.parseObject(json, PlanInfo::class.java)

    @Test
    fun transportType() {
        val names = listOf("A", "D", "E", "F", "G", "H", "X").map { plan("""{"fhtype":"$it"}""").transTypeStr }
        assertEquals(listOf("客提", "一票送货-锁定运费", "两票送货", "自提", "恒远负担(异储)", "一票送货-暂定运费", "状态异常:X"), names)
    }

    @Test
    fun codeJoinsDiameterThicknessWidthLengthSkippingEmptyAndZero() {
        assertEquals("2*1500", plan("""{"productDiam":"","houdu":"2","kuandu":"1500","length":"0"}""").code)
        // With productDiam 8 present, the zhijing value 10 does not appear in the code.
        assertEquals("8*9000", plan("""{"productDiam":"8","zhijing":"10","length":"9000"}""").code)
        assertEquals("", plan("""{"length":"0"}""").code)
    }
}
