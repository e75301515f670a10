/*
 * Tests the dispatch history list: fourteen rows over two pages, and a delete button shown only on
 * 已派车 rows. It also checks deletion after confirmation and filtering by a single-day date range.
 * The second test reuses loadMoreAfterFailure on the records table.
 */
package com.torvanex.receipt.ui.plan

import android.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.waybill.pickRange
import com.torvanex.receipt.ui.waybill.row
import com.torvanex.receipt.ui.waybill.text
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

class GuestPlanHistoryListActivityTest : AppTest() {

    @Test
    fun historyByDateRangeWithDeleteOnlyForDispatched() {
        loginAs(CUSTOMER)
        val activity = start(GuestPlanHistoryListActivity::class.java)
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        loadAll(rv, activity.findViewById(R.id.refresh_layout), 14)
        // The first and last rows carry the two states, and delete visibility follows the state.
        assertEquals(listOf("已派车", "已配货"), listOf(0, 13).map { rv.row(it).text(R.id.plan_trans_type) })
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(0, 13).map { rv.row(it).findViewById<View>(R.id.plan_delete).visibility })

        delete(rv, 0, AlertDialog.BUTTON_POSITIVE)
        waitUntil { lastToast() == "删除成功" && rv.adapter!!.itemCount == 13 }
        assertEquals("鲁Q10274", rv.row(0).text(R.id.plan_plate_number))
        // The record with id 1 is gone from the server table, not only from the list.
        assertEquals(null, server.db().getJSONArray("records").firstOrNull { (it as Map<*, *>)["id"] == 1 })

        activity.findViewById<View>(R.id.date_picker).performClick()
        // The same start and end day selects one day, a week back, which holds a single 已配货 row
        // without a delete button.
        pickRange(LocalDate.now().minusDays(7), LocalDate.now().minusDays(7))
        waitUntil { rv.adapter!!.itemCount == 1 && rv.row(0).text(R.id.plan_plate_number) == "鲁Q99001" }
        assertEquals(View.GONE, rv.row(0).findViewById<View>(R.id.plan_delete).visibility)
    }

    @Test
    fun failedLoadMoreIsShownAndRetriesItsPage() {
        loginAs(CUSTOMER)
        val activity = start(GuestPlanHistoryListActivity::class.java)
        loadMoreAfterFailure(activity.findViewById(R.id.rv), activity.findViewById(R.id.refresh_layout), "records")
    }
}
