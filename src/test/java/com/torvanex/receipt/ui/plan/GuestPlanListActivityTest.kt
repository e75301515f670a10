/*
 * Holds list helpers shared by the plan tests and a test of the dispatched-vehicle list. loadAll
 * and loadMoreAfterFailure assume a first page of ten rows and a pull-up on the refresh layout for
 * the next page. delete answers the confirm dialog with the given button. The test checks one
 * row's fields and that the negative button keeps the row. It also checks that the positive button
 * removes the row from both the list and the server, and that "历史查询" opens the history list.
 */
package com.torvanex.receipt.ui.plan

import android.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.waybill.pull
import com.torvanex.receipt.ui.waybill.row
import com.torvanex.receipt.ui.waybill.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Taps delete on row [pos] and answers the confirmation with [button]. */
fun delete(rv: RecyclerView, pos: Int, button: Int) {
    rv.row(pos).findViewById<View>(R.id.plan_delete).performClick()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
}

/** Waits for the first page of 10, then pulls up for the rest ([count] rows in all). */
fun AppTest.loadAll(rv: RecyclerView, layout: View, count: Int) {
    waitUntil { rv.adapter?.itemCount == 10 }
    // Brings the last loaded row into view and lets it settle for 100 ms, so the upward pull
    // happens at the list's end.
    rv.scrollToPosition(9)
    settle(100)
    pull(layout, -400f)
    waitUntil { rv.adapter!!.itemCount == count }
}

/** Fails the load-more of page 2 by taking [table] away, then pulls again: the failure is shown and page 2 still comes. */
fun AppTest.loadMoreAfterFailure(rv: RecyclerView, layout: View, table: String) {
    waitUntil { rv.adapter?.itemCount == 10 }
    // Removing the table from the server's db makes the page-2 request fail; the removed rows are
    // kept so they can be put back.
    val rows = AppTest.server.db().remove(table)
    rv.scrollToPosition(9)
    settle(100)
    pull(layout, -400f)
    // Compared with == true because lastToast may return null before any toast appears.
    waitUntil { lastToast()?.startsWith("服务器错误") == true }
    // With the table restored the second pull can succeed, and a count above ten shows the list
    // grew past page one after the failure.
    AppTest.server.db()[table] = rows
    pull(layout, -400f)
    waitUntil { rv.adapter!!.itemCount > 10 }
}

class GuestPlanListActivityTest : AppTest() {

    /**
     * Plate text of rows 0 through itemCount − 1.
     */
    private fun plates(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { rv.row(it).text(R.id.plan_plate_number) }

    @Test
    fun dispatchedVehiclesPagedAndDeletedOnConfirm() {
        loginAs(CUSTOMER)
        val activity = start(GuestPlanListActivity::class.java)
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        loadAll(rv, activity.findViewById(R.id.refresh_layout), 12)
        val row = rv.row(0)
        assertEquals("KT0002 陈伟 13512340002 鲁Q10137", listOf(R.id.plan_no_, R.id.plan_driver_name, R.id.plan_driver_phone, R.id.plan_plate_number).joinToString(" ") { row.text(it) })

        delete(rv, 0, AlertDialog.BUTTON_NEGATIVE)
        // Gives a wrongly sent delete time to land before the count is checked.
        settle()
        assertEquals(12, rv.adapter!!.itemCount)
        delete(rv, 0, AlertDialog.BUTTON_POSITIVE)
        waitUntil { lastToast() == "删除成功" && rv.adapter!!.itemCount == 11 }
        assertEquals(false, plates(rv).contains("鲁Q10137"))
        // Checks the server table by vehicleNumber, not just the list.
        assertEquals(false, server.db().getJSONArray("records").any { (it as Map<*, *>)["vehicleNumber"] == "鲁Q10137" })

        clickText(activity.window.decorView, "历史查询")
        assertEquals(GuestPlanHistoryListActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun failedLoadMoreIsShownAndRetriesItsPage() {
        loginAs(CUSTOMER)
        val activity = start(GuestPlanListActivity::class.java)
        loadMoreAfterFailure(activity.findViewById(R.id.rv), activity.findViewById(R.id.refresh_layout), "records")
    }
}
