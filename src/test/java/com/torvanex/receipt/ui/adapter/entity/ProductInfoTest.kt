/*
 * Checks ProductInfo.code, which joins productDiam, productDeep, productWide and productLong with
 * * in that order and leaves out empty and "0" parts. With none of these fields the code is an
 * empty string.
 */
package com.torvanex.receipt.ui.adapter.entity

import com.alibaba.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductInfoTest {
    private fun code(json: String) = JSON.parseObject(json, ProductInfo::class.java).code

    @Test
    fun codeJoinsDiameterDepthWidthLengthSkippingEmptyAndZero() {
        assertEquals("20*6000", code("""{"id":1,"productDiam":"20","productDeep":"0","productWide":"","productLong":"6000"}"""))
        assertEquals("3*1250*2500", code("""{"id":2,"productDeep":"3","productWide":"1250","productLong":"2500"}"""))
        assertEquals("", code("""{"id":3}"""))
    }
}
