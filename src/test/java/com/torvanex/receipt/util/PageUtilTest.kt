/*
 * Checks PageUtil's paging ranges and its train-number pattern.
 */
package com.torvanex.receipt.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageUtilTest {
    @Test
    fun pagesAreOneBasedInclusiveRowRangesOfTen() {
        // Page 1 covers rows 1 to 10, and page 3 covers (3-1)*10+1 = 21 through 30. So oraclePageN
        // is the first row and oraclePageS the last.
        val ranges = listOf(1, 3).map { PageUtil.page(it) }.map { it.oraclePageN to it.oraclePageS }
        assertEquals(listOf(1 to 10, 21 to 30), ranges)
    }

    @Test
    fun trainSchedule() {
        for (ok in listOf("G1234", "K1", "Z99", "1234")) assertTrue(ok, PageUtil.isTrainSchedule(ok))
        // The rejections cover five digits, an A prefix, a leading zero, a lone letter, empty and
        // null.
        for (bad in listOf("G12345", "A123", "0123", "G", "", null)) assertFalse("$bad", PageUtil.isTrainSchedule(bad))
    }
}
