/*
 * Checks the guards that stop a dispatch before any record is made. These are the client-side
 * field checks, a remaining-amount rule that the server data can trigger, and a refusal for a
 * vehicle with an open waybill. Each test counts server records before and after, so a record
 * added by a rejected dispatch fails it. open() logs in as the customer and waits for the first
 * ten plan rows.
 */
package com.torvanex.receipt.ui.plan

import androidx.recyclerview.widget.RecyclerView
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GuestPlanDispatchChecksTest : AppTest() {

    private fun records() = server.db().getJSONArray("records").size

    private fun open(): RecyclerView {
        loginAs(CUSTOMER)
        val rv = start(GuestPlanActivity::class.java).findViewById<RecyclerView>(R.id.rv)
        waitUntil { rv.adapter?.itemCount == 10 }
        return rv
    }

    @Test
    fun emptyOrWrongFieldsStopWithTheirToast() {
        val rv = open()
        val before = records()
        // Each case breaks one field and expects its toast: "AB12345" fails the plate format, a
        // single space counts as an empty driver name, and a ten-digit phone is refused.
        for ((fields, toast) in listOf(
            listOf("", "王五", "13600000000", "30") to "请输入车号",
            listOf("AB12345", "王五", "13600000000", "30") to "请输入正确的车牌号",
            listOf("鲁B12345", " ", "13600000000", "30") to "请输入司机姓名",
            listOf("鲁B12345", "王五", "", "30") to "请输入司机电话",
            listOf("鲁B12345", "王五", "1360000000", "30") to "请输入正确的司机电话",
            listOf("鲁B12345", "王五", "13600000000", "") to "请输入吨数"
        )) {
            val dialog = dispatch(rv, 2, fields[0], fields[1], fields[2], fields[3])
            assertEquals(toast, lastToast())
            // The dialog stays open after a failed check, so it is dismissed by hand before the
            // next case opens another.
            assertTrue(dialog.isShowing)
            dialog.dismiss()
        }
        // Gives any stray request time to reach the server before the counts are compared.
        settle()
        assertEquals(before, records())
    }

    @Test
    fun remainingBelow30IsRefusedOnlyForARestrictedProduct() {
        val plans = server.db().getJSONArray("ktPlans")
        // Row 2 is set to 10 remaining yet is accepted below, so a low remainder alone does not
        // cause the refusal seen for row 0.
        plans.getJSONObject(1).put("ljwjjcount", "30")
        plans.getJSONObject(2).put("ljwjjcount", "10")
        val rv = open()
        val before = records()
        dispatch(rv, 0, "鲁B10001", "王五", "13600000000", "10")
        waitUntil { lastToast() == "此计划项次剩余量不足，请派别的计划" }
        settle()
        assertEquals(before, records())

        dispatch(rv, 1, "鲁B10002", "王五", "13600000000", "10")
        waitUntil { records() == before + 1 }
        dispatch(rv, 2, "鲁B10003", "王五", "13600000000", "10")
        waitUntil { records() == before + 2 }
    }

    @Test
    fun aVehicleWithAWaybillStillInTheFactoryIsRefused() {
        val rv = open()
        val before = records()
        // The server refuses this plate because of its unfinished waybill; the refusal leaves the
        // dialog open and adds no record.
        val dialog = dispatch(rv, 2, "鲁A23456", "赵磊", "13512340003", "30")
        waitUntil { lastToast() == "该车辆存在未出厂运单，不允许派车!" }
        settle()
        assertTrue(dialog.isShowing)
        assertEquals(before, records())
    }
}
