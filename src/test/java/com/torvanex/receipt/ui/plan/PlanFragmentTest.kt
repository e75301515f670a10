/*
 * Tests the plan tab of MainActivity: ten plans per page, a pull-up that adds the last two, and a
 * further pull at the end that adds nothing and raises no empty toast. It also covers a date-range
 * filter that narrows the list to one plan, or to none with the 暂无计划 toast. The second test starts
 * MainActivity on page 1 through CURRENT_PAGE and checks that the plan list loads when that tab is
 * the first one shown.
 */
package com.torvanex.receipt.ui.plan

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.main.MainActivity
import com.torvanex.receipt.ui.waybill.pickRange
import com.torvanex.receipt.ui.waybill.popupText
import com.torvanex.receipt.ui.waybill.pull
import com.torvanex.receipt.ui.waybill.row
import com.torvanex.receipt.ui.waybill.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import java.time.LocalDate

class PlanFragmentTest : AppTest() {

    @Test
    fun plansPagedByTenWithLoadMoreDateRangeAndEmpty() {
        loginAs(CUSTOMER)
        val activity = start(MainActivity::class.java)
        activity.findViewById<View>(R.id.rb_plan).performClick()
        val view = activity.supportFragmentManager.fragments.first { it is PlanFragment }.requireView()
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        waitUntil { rv.adapter?.itemCount == 10 }
        val row = rv.row(0)
        // Row 0 carries today's date and the fields of the first plan in this order of views.
        assertEquals(listOf(LocalDate.now().toString(), "盘螺 HRB400E", "PL002 8", "一票送货-锁定运费", "110", "45", "山东省济南市历城区工业北路88号"),
            listOf(R.id.plan_date, R.id.plan_material, R.id.plan_norm, R.id.plan_trans_type, R.id.plan_amount, R.id.plan_remain, R.id.plan_address).map { row.text(it) })
        // Clicking the address shows its full text in a popup.
        row.findViewById<View>(R.id.plan_address).performClick()
        assertEquals("山东省济南市历城区工业北路88号", popupText())

        rv.scrollToPosition(9)
        settle(100)
        pull(view.findViewById(R.id.refresh_layout), -400f)
        waitUntil { rv.adapter!!.itemCount == 12 }
        // Rows 10 and 11 come from page 2.
        assertEquals(listOf("210", "220"), (10..11).map { rv.row(it).text(R.id.plan_amount) })
        rv.scrollToPosition(11)
        settle(100)
        pull(view.findViewById(R.id.refresh_layout), -400f)
        // After the last page another pull must leave twelve rows and must not raise the empty
        // toast, which belongs to an empty result.
        settle()
        assertEquals(12, rv.adapter!!.itemCount)
        assertNotEquals("暂无计划", lastToast())

        view.findViewById<View>(R.id.date_picker).performClick()
        // Five to two days back holds one plan with 120 remaining; the next range, nine to seven
        // days back, holds none.
        pickRange(LocalDate.now().minusDays(5), LocalDate.now().minusDays(2))
        waitUntil { rv.adapter!!.itemCount == 1 }
        assertEquals("120", rv.row(0).text(R.id.plan_remain))
        view.findViewById<View>(R.id.date_picker).performClick()
        pickRange(LocalDate.now().minusDays(9), LocalDate.now().minusDays(7))
        waitUntil { rv.adapter!!.itemCount == 0 && lastToast() == "暂无计划" }
    }

    @Test
    fun planTabOpenedFirstLoadsOnceItsViewExists() {
        loginAs(CUSTOMER)
        // Opening at page 1 selects the plan tab at launch, and the list must still fill once the
        // fragment's view exists.
        val activity = start(MainActivity::class.java, Intent().putExtra(MainActivity.CURRENT_PAGE, 1))
        val rv = activity.supportFragmentManager.fragments.first { it is PlanFragment }.requireView().findViewById<RecyclerView>(R.id.rv)
        waitUntil { rv.adapter?.itemCount == 10 }
    }
}
