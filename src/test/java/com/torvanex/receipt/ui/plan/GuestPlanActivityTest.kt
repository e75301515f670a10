/*
 * Holds the clickText and dispatch helpers shared by the plan tests, plus a test of the customer
 * pick-up plan list. The list shows rows paged by ten, and a pull-up adds two more. dispatch()
 * opens a plan row's MaterialDialog, fills its four fields and confirms; with accept set it opens
 * the spinner and picks entry 1. The test then reads the record the server stored and checks that
 * the row's remaining amount drops. It also checks that a second, untouched dialog sends adjust
 * "0".
 */
package com.torvanex.receipt.ui.plan

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.views
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.waybill.pull
import com.torvanex.receipt.ui.waybill.row
import com.torvanex.receipt.ui.waybill.text
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast

/** Clicks the first view under [root] showing [text]. */
fun clickText(root: View, text: String) =
    views(root).first { it is TextView && it.text.toString() == text }.performClick()

/** Opens the dispatch dialog of row [pos], fills it in (picking 接受调剂 if [accept]) and confirms; returns the dialog. */
fun dispatch(rv: RecyclerView, pos: Int, plate: String, driver: String, phone: String, tons: String, accept: Boolean = false): MaterialDialog {
    rv.row(pos).findViewById<View>(R.id.btn_plan_car).performClick()
    // Assumes the click opened a MaterialDialog as the latest dialog; any other dialog type fails
    // the cast.
    val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
    val fields = listOf(R.id.plan_plate_number to plate, R.id.plan_driver_name to driver, R.id.plan_driver_phone to phone, R.id.plan_tonnage to tons)
    // Fields are found by id in the dialog's custom view; passing an empty string leaves a field
    // empty, which the checks test uses to trigger each toast.
    for ((id, value) in fields) dialog.customView.findViewById<EditText>(id).setText(value)
    if (accept) {
        dialog.customView.findViewById<View>(R.id.spinner_item).performClick()
        // Chooses position 1 of the spinner's popup list.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1)
    }
    // Returns right after the click without waiting, so callers wait on the toast or on the server
    // themselves.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    return dialog
}

class GuestPlanActivityTest : AppTest() {

    @Test
    fun pickUpPlansPagedAndADispatchAddsTheVehicle() {
        loginAs(CUSTOMER)
        val activity = start(GuestPlanActivity::class.java)
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        // The first page holds ten rows.
        waitUntil { rv.adapter?.itemCount == 10 }
        val row = rv.row(1)
        assertEquals(listOf("KT0002", "热轧卷板", "二号成品库", "客提", "800", "500"),
            listOf(R.id.plan_no_, R.id.plan_product_name, R.id.plan_warehouse, R.id.plan_trans_type, R.id.plan_amount, R.id.plan_remain).map { row.text(it) })
        rv.scrollToPosition(9)
        // Gives the scroll 100 ms to finish before the pull.
        settle(100)
        // A negative distance drags upward, the load-more gesture, which brings the count to
        // twelve.
        pull(activity.findViewById(R.id.refresh_layout), -400f)
        waitUntil { rv.adapter!!.itemCount == 12 }

        val dialog = dispatch(rv, 1, "鲁B66666", "王五", "13600000000", "40", accept = true)
        waitUntil { lastToast() == "派车成功" }
        assertFalse(dialog.isShowing)
        val record = server.db().getJSONArray("records").getJSONObject(0)
        // Values in order: plate, driver, phone, tonnage, plan number and adjust, where "1" comes
        // from picking spinner entry 1.
        assertEquals("鲁B66666 王五 13600000000 40 KT0002 1", listOf("vehicleNumber", "driverName", "driverPhone", "productWeight", "planNumber", "adjust").joinToString(" ") { record.getString(it) })
        // Row 1 started at 500 remaining, so 500 − 40 = 460 after the reload, which also shrinks
        // the list back to the first ten rows.
        waitUntil { rv.adapter!!.itemCount == 10 && rv.row(1).text(R.id.plan_remain) == "460" }
        // The next dialog shows 不接受调剂 again and sends that.
        ShadowToast.reset()
        dispatch(rv, 1, "鲁B66667", "王五", "13600000000", "40")
        waitUntil { lastToast() == "派车成功" }
        // Index 0 again holds the record just sent, so the assertion relies on the newest record
        // being stored first.
        assertEquals("0", server.db().getJSONArray("records").getJSONObject(0).getString("adjust"))

        clickText(activity.window.decorView, "查询")
        assertEquals(GuestPlanListActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }
}
