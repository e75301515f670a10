/*
 * Exercises DispatchListActivity against the stub server's data: paging the purchaser's transport
 * orders, validation and net weight in the dispatch dialog, the warehouse search, and the order a
 * confirmed dispatch writes back. Tests read and change the server's db directly, and the server
 * outlives single tests. seedWhitelists therefore resets the dispatch and zeroWeight whitelists
 * after every test. dispatch opens the dialog for one row, and fill types all five fields.
 */
package com.torvanex.receipt.ui.glzk

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSONObject
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.views
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityDispatchListBinding
import com.torvanex.receipt.databinding.ActivityServiceVerifyBinding
import com.torvanex.receipt.ui.adapter.entity.Order
import com.torvanex.receipt.ui.adapter.entity.PlanOrder
import com.torvanex.receipt.ui.main.MainActivity
import com.torvanex.receipt.ui.yard.binding
import com.torvanex.receipt.ui.yard.pull
import com.torvanex.receipt.ui.yard.row
import com.torvanex.receipt.ui.yard.rows
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class DispatchListActivityTest : AppTest() {
    /**
     * Read from the server on each access, so it includes orders written during the test.
     */
    private val orders get() = server.db().getJSONArray("orders").map { it as JSONObject }
    private fun whitelist(name: String) = server.db().getJSONObject("whitelist").getJSONArray(name)

    @After
    fun seedWhitelists() {
        whitelist("dispatch").apply { clear(); add(PURCHASER) }
        whitelist("zeroWeight").clear()
    }

    /**
     * Always logs in as PURCHASER; phone only sets the phoneNumber extra, so open(CUSTOMER)
     * differs from open() in that extra alone.
     */
    private fun open(phone: String = PURCHASER): Pair<DispatchListActivity, ActivityDispatchListBinding> {
        loginAs(PURCHASER)
        val activity = start(DispatchListActivity::class.java,
            Intent().putExtra("userId", "2001").putExtra("phoneNumber", phone))
        return activity to activity.binding()
    }

    /** Taps "派车" on [row] and returns the dispatch dialog once it shows. */
    private fun dispatch(b: ActivityDispatchListBinding, row: Int = 0): Dialog {
        // Dialogs already showing are recorded first, so only a new dialog that holds
        // et_gross_weight counts as the dispatch dialog.
        val before = ShadowDialog.getShownDialogs().toList()
        b.dispatchList.row(row).findViewById<View>(R.id.btn_vehicle_dispatching).performClick()
        val shown = { ShadowDialog.getShownDialogs().lastOrNull { it !in before && it.findViewById<View>(R.id.et_gross_weight) != null } }
        waitUntil { shown() != null }
        return shown()!!
    }

    private fun Dialog.type(id: Int, text: String) = findViewById<EditText>(id).run { requestFocus(); setText(text) }

    /**
     * The defaults are valid inputs: gross 40 and tare 15 give a net weight of 25.00.
     */
    private fun Dialog.fill(plate: String = "鲁R88888", driver: String = "王师傅", gross: String = "40", tare: String = "15", train: String = "") {
        type(R.id.et_license_plate_num, plate)
        type(R.id.et_driver_name, driver)
        type(R.id.et_gross_weight, gross)
        type(R.id.et_tare_weight, tare)
        type(R.id.et_train_schedule, train)
    }

    @Test
    fun listsPartnerOrdersByPage() {
        val (_, b) = open()
        // The first page holds 10 rows. After the pull, the list must equal all of the purchaser's
        // orders in server order, which is more than one page.
        waitUntil { b.dispatchList.rows<PlanOrder>().size == 10 }
        pull(b.refresh, b.dispatchList)
        val all = server.db().getJSONArray("transportOrders").map { it as JSONObject }
            .filter { it.getString("partnerAccount") == PURCHASER }.map { it.getString("toNumber") }
        assertTrue(all.size > 10)
        waitUntil { b.dispatchList.rows<PlanOrder>().map { it.toNumber } == all }
        // Same login, but the CUSTOMER phone number leads to the 暂无客户 toast.
        open(CUSTOMER)
        waitUntil { lastToast() == "暂无客户" }
    }

    @Test
    fun dispatchCreatesOrderAndReloadsVerificationList() {
        loginAs(PURCHASER)
        val main = start(MainActivity::class.java)
        // The ServiceVerifyActivity fragment is found among MainActivity's fragments, and its
        // binding is kept to check the list reload at the end.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<ServiceVerifyActivity>().first()
        val verify = DataBindingUtil.getBinding<ActivityServiceVerifyBinding>(fragment.requireView())!!
        verify.btnDispatchVehicle.performClick()
        var intent = nextStarted(main)
        // Other activities may be started first, so intents are taken until the one for
        // DispatchListActivity.
        while (intent!!.component!!.className != DispatchListActivity::class.java.name) intent = nextStarted(main)
        val activity = start(DispatchListActivity::class.java, intent)
        val b = activity.binding<ActivityDispatchListBinding>()
        waitUntil { b.dispatchList.rows<PlanOrder>().isNotEmpty() }

        val dialog = dispatch(b)
        // The warehouse section shows because PURCHASER is on the seeded dispatch whitelist.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.warehouse_layout).visibility)
        dialog.fill(train = "k1234")
        assertEquals("25.00", dialog.findViewById<TextView>(R.id.et_net_weight).text.toString())
        dialog.findViewById<View>(R.id.btn_unloading_warehouse).performClick()
        val searches = { ShadowDialog.getShownDialogs().filterIsInstance<SimpleSearchDialogCompat<*>>() }
        waitUntil { searches().isNotEmpty() }
        val search = searches().last().window!!.decorView
        views(search).filterIsInstance<EditText>().first().setText("原料")
        val list = views(search).filterIsInstance<ListView>().first()
        // Two warehouses match 原料; position 1 picks the second, 原料二库, which is stored as warehouse
        // code Y02.
        assertEquals(2, list.adapter.count)
        list.performItemClick(null, 1, 1)
        assertEquals("原料二库", dialog.findViewById<TextView>(R.id.btn_unloading_warehouse).text.toString())
        dialog.type(R.id.et_driver_remark, "走东门")
        dialog.findViewById<View>(R.id.btn_confirm_dispatch).performClick()

        waitUntil { activity.isFinishing }
        assertTrue(ShadowToast.showedToast("派车成功"))
        // The new order is first in the list. The train number typed as k1234 is stored
        // upper-cased as K1234, and the net weight 25 is stored as wUploadWeight.
        val made = orders.first()
        assertEquals("鲁R88888", made.getString("plateNumber"))
        assertEquals("Y02", made.getString("warehouseCode"))
        assertEquals("K1234", made.getString("checi"))
        assertEquals(25.0, made.getDouble("wUploadWeight"), 1e-9)
        // The verification fragment reloads its list, and the first row shows the new order's
        // wNumber.
        waitUntil { verify.verifyList.rows<Order>().firstOrNull()?.wNumber == made.getString("wNumber") }
    }

    @Test
    fun dialogRulesStopBadInputAndComputeNet() {
        // With the dispatch whitelist empty, the warehouse section is hidden.
        whitelist("dispatch").clear()
        val (activity, b) = open()
        waitUntil { b.dispatchList.rows<PlanOrder>().isNotEmpty() }
        val dialog = dispatch(b)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.warehouse_layout).visibility)
        val net = dialog.findViewById<TextView>(R.id.et_net_weight)
        dialog.fill(gross = "46.5", tare = "15.3")
        // 46.5 − 15.3 = 31.2, shown with two decimals; clearing the tare brings the display to
        // 0.00.
        assertEquals("31.20", net.text.toString())
        dialog.type(R.id.et_tare_weight, "")
        assertEquals("0.00", net.text.toString())

        val count = orders.size
        // Each case keeps every earlier field valid, so the toast names the one rule that fails.
        // The rules are a blank plate or driver, a gross or tare of 0 or ".", a tare above the
        // gross, and the train number A12.
        for ((input, toast) in listOf(
            arrayOf("  ", "王师傅", "40", "15", "") to "请输入车牌号",
            arrayOf("鲁R88888", "  ", "40", "15", "") to "请输入司机姓名",
            arrayOf("鲁R88888", "王师傅", "0", "15", "") to "请输入毛重（毛重不能小于等于0）",
            arrayOf("鲁R88888", "王师傅", ".", "15", "") to "请输入毛重（毛重不能小于等于0）",
            arrayOf("鲁R88888", "王师傅", "40", ".", "") to "请输入皮重（皮重不能小于等于0）",
            arrayOf("鲁R88888", "王师傅", "40", "0", "") to "请输入皮重（皮重不能小于等于0）",
            arrayOf("鲁R88888", "王师傅", "10", "20", "") to "净重不能小于0",
            arrayOf("鲁R88888", "王师傅", "40", "15", "A12") to "请输入正确的车次",
        )) {
            dialog.fill(input[0], input[1], input[2], input[3], input[4])
            settle(1000)
            dialog.findViewById<View>(R.id.btn_confirm_dispatch).performClick()
            assertEquals(toast, lastToast())
        }
        settle(300)
        // None of the rejected attempts may have created an order.
        assertEquals(count, orders.size)

        // On the zeroWeight whitelist a gross and tare of 0 are accepted, and the order for row 1
        // is saved with wUploadRoughWeight 0.
        whitelist("zeroWeight").add(PURCHASER)
        val zero = dispatch(b, 1)
        zero.fill(plate = "鲁R77777", gross = "0", tare = "0")
        zero.findViewById<View>(R.id.btn_confirm_dispatch).performClick()
        waitUntil { activity.isFinishing }
        assertTrue(orders.size == count + 1 && orders.first().getDouble("wUploadRoughWeight") == 0.0)
    }

    @Test
    fun failedLoadMoreAsksForTheSamePageAgain() {
        val (_, b) = open()
        waitUntil { b.dispatchList.rows<PlanOrder>().size == 10 }
        // Without transportOrders the server answers the next page with an error toast starting
        // 服务器错误. Putting the rows back and pulling again must load rows beyond the first 10.
        val rows = server.db().remove("transportOrders")
        pull(b.refresh, b.dispatchList)
        waitUntil { lastToast()?.startsWith("服务器错误") == true }
        server.db()["transportOrders"] = rows
        pull(b.refresh, b.dispatchList)
        waitUntil { b.dispatchList.rows<PlanOrder>().size > 10 }
    }
}
