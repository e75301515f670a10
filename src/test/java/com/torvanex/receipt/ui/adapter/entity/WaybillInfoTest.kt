/*
 * Checks statusName for waybillStatus 1 to 9: values 1 to 8 have names, and 9 falls through to
 * 异常状态 followed by the number.
 */
package com.torvanex.receipt.ui.adapter.entity

import com.alibaba.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WaybillInfoTest {
    @Test
    fun statusName() {
        val names = (1..9).map { JSON.parseObject("""{"waybillStatus":$it}""", WaybillInfo::class.java).statusName }
        assertEquals(listOf("配货完成", "进场装车中", "装车完毕", "出场运输中", "客户已收货", "客户已收货(代)",
            "运费申请中", "运单已付款", "异常状态9"), names)
    }
}
