/*
 * Tests the purchaser's verify page, a fragment of type ServiceVerifyActivity hosted in
 * MainActivity, against the test server's stored order table. Every test starts from purchaseTab,
 * which logs in as the purchaser, starts the main screen, finds the fragment and its binding, and
 * waits for the first page of ten orders. From there the tests drive filters, paging, the pass and
 * refuse dialogs, row binding, the photo overlay, view recreation and failed loads. numbers reads
 * waybill numbers in adapter order. order reads the server's copy directly, so a test can check
 * what a page action wrote.
 */
package com.torvanex.receipt.ui.glzk

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityServiceVerifyBinding
import com.torvanex.receipt.ui.adapter.entity.Order
import com.torvanex.receipt.ui.main.MainActivity
import com.torvanex.receipt.ui.yard.pull
import com.torvanex.receipt.ui.yard.row
import com.torvanex.receipt.ui.yard.rows
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import java.time.LocalDate

class ServiceVerifyActivityTest : AppTest() {
    /**
     * Set only by purchaseTab, so any test that reads it must call purchaseTab first.
     */
    lateinit var main: MainActivity

    fun purchaseTab(): ActivityServiceVerifyBinding {
        loginAs(PURCHASER)
        main = start(MainActivity::class.java)
        // first() throws if the logged-in role's main screen hosts no such fragment.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<ServiceVerifyActivity>().first()
        // The binding hangs off the fragment's current view; after that view is recreated it has
        // to be fetched again.
        val b = DataBindingUtil.getBinding<ActivityServiceVerifyBinding>(fragment.requireView())!!
        // Ten rows is the first page; later counts such as 9 after a delete rest on it.
        waitUntil { b.verifyList.rows<Order>().size == 10 }
        return b
    }

    /**
     * Indices in this list match adapter positions, which is what row(index) expects.
     */
    fun ActivityServiceVerifyBinding.numbers() = verifyList.rows<Order>().map { it.wNumber }

    /**
     * Returns null when no stored order carries that number, which is how a deletion is proven.
     */
    fun order(number: String) = server.db().getJSONArray("orders").map { it as JSONObject }.firstOrNull { it.getString("wNumber") == number }

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Opens the picker by clicking the field and confirms its preset date, so the field is set to
     * today.
     */
    fun pickToday(field: View) {
        field.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(50)
    }

    @Test
    fun filtersApplyOnSubmit() {
        val b = purchaseTab()
        // Unfiltered, the first page starts with W50001 then W50002.
        assertEquals(listOf("W50001", "W50002"), b.numbers().take(2))
        pickToday(b.startDate)
        pickToday(b.endDate)
        assertEquals(LocalDate.now().toString(), b.startDate.text.toString())
        b.verifyAccessStatus.performClick()
        // Picks the first entry of the status popup.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0)
        b.plate.setText("鲁R20071")
        b.telephone.setText("13512340002")
        // The filters take effect only on submit, and plate plus phone narrow the list to the one
        // matching order.
        b.btnSubmit.performClick()
        waitUntil { b.numbers() == listOf("W50001") }

        // Changing only the phone to a number no order carries empties the list and raises the
        // no-data toast.
        b.telephone.setText("13500000000")
        b.btnSubmit.performClick()
        waitUntil { b.numbers().isEmpty() }
        assertEquals("未查询到数据", lastToast())
    }

    @Test
    fun pagesAndPassesTheRightOrderAfterLoadMore() {
        val b = purchaseTab()
        // The default pull loads the next page; the wait ends when every stored order is listed,
        // so W50011 beyond the first page is present.
        pull(b.refresh, b.verifyList)
        waitUntil { b.numbers().size == server.db().getJSONArray("orders").size }
        // The position is looked up after loading more, so the pass button clicked belongs to
        // W50011.
        val index = b.numbers().indexOf("W50011")
        val pass = b.verifyList.row(index).findViewById<View>(R.id.pass)
        assertEquals(View.VISIBLE, pass.visibility)
        pass.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.message_show).setText("磅单无误")
        dialog.findViewById<View>(R.id.commit_btn).performClick()
        // The typed note must land as the verify memo, and neighbour W50010 must stay at status 0,
        // proving the dialog acted on the clicked row and not on one shifted by paging.
        waitUntil { order("W50011")!!.getIntValue("verifyAccessStatus") == 1 }
        assertEquals("磅单无误", order("W50011")!!.getString("verifyAccessMemo"))
        assertEquals(0, order("W50010")!!.getIntValue("verifyAccessStatus"))

        // Pulling the other way refreshes back to a single page of ten.
        pull(b.refresh, b.verifyList, up = false)
        waitUntil { b.numbers().size == 10 }
    }

    @Test
    fun refuseAsksThenDeletesAndDropsRow() {
        val b = purchaseTab()
        val refuse = b.verifyList.row(b.numbers().indexOf("W50008")).findViewById<View>(R.id.refuse)
        assertEquals(View.VISIBLE, refuse.visibility)
        refuse.performClick()
        // Cancelling the confirmation must leave the order stored.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_btn).performClick()
        settle(200)
        assertTrue(order("W50008") != null)
        // The second click confirms; the order is deleted on the server and its row dropped,
        // giving 9 rows without a reload.
        refuse.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.commit_btn).performClick()
        waitUntil { "W50008" !in b.numbers() }
        assertNull(order("W50008"))
        assertEquals(9, b.numbers().size)
    }

    @Test
    fun rowsShowWeightsStatusAndNotes() {
        val b = purchaseTab()
        // Row 0 has not been loaded yet, so both weights and the status show placeholders.
        val open = b.verifyList.row(0)
        assertEquals("未装车", open.text(R.id.wUploadRoughWeight))
        assertEquals("未卸车", open.text(R.id.wUnloadRoughWeight))
        assertEquals("未装车", open.text(R.id.status))
        assertEquals("收货方电话: $PURCHASER", open.text(R.id.target_phone))
        val unloaded = b.verifyList.row(b.numbers().indexOf("W50004"))
        // The loaded weight shows one decimal and the unloaded weight two, as in 47.0 against
        // 46.80.
        assertEquals("47.0吨", unloaded.text(R.id.wUploadRoughWeight))
        assertEquals("46.80吨", unloaded.text(R.id.wUnloadRoughWeight))
        assertEquals("已卸车", unloaded.text(R.id.status))
        assertEquals("火车车次：K1234", unloaded.text(R.id.tv_train_schedule))
        // A refused order shows who refused it and why, and hides the pass button.
        val refused = b.verifyList.row(b.numbers().indexOf("W50007"))
        assertEquals("装车异常", refused.text(R.id.status))
        assertEquals("拒绝人：质检员王工", refused.text(R.id.refuseBy))
        assertEquals("拒绝原因：杂质超标", refused.text(R.id.wMemo))
        assertEquals(View.GONE, refused.findViewById<View>(R.id.pass).visibility)
        val verified = b.verifyList.row(b.numbers().indexOf("W50006"))
        assertEquals("备注：手续齐全", verified.text(R.id.verifyAccessMemo))
        assertEquals("审核人：李四", verified.text(R.id.verifyAccessBy))

        // A holder that showed the refused order shows both buttons again for a status-1 order.
        @Suppress("UNCHECKED_CAST")
        val adapter = b.verifyList.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The holder is made and bound directly through the adapter, so both binds reuse the same
        // views as recycling would.
        val holder = adapter.createViewHolder(b.verifyList, 0)
        adapter.bindViewHolder(holder, b.numbers().indexOf("W50007"))
        adapter.bindViewHolder(holder, b.numbers().indexOf("W50002"))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.pass, R.id.refuse).map { holder.itemView.findViewById<View>(it).visibility })
    }

    @Test
    fun photosShowInOverlayAndDispatchOpensList() {
        val b = purchaseTab()
        // Each photo icon opens the overlay iv, and a tap on the overlay hides it again.
        for (icon in listOf(R.id.iv_car_head, R.id.iv_yard_photo)) {
            b.verifyList.row(0).findViewById<View>(icon).performClick()
            assertEquals(View.VISIBLE, b.iv.visibility)
            settle(300)
            // Down and up share one timestamp and one point, forming a single tap.
            val t = SystemClock.uptimeMillis()
            b.iv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            b.iv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5f, 5f, 0))
            assertEquals(View.GONE, b.iv.visibility)
        }
        assertEquals(View.VISIBLE, b.btnDispatchVehicle.visibility)
        b.btnDispatchVehicle.performClick()
        // Skips other activities the main screen started until DispatchListActivity; if none is
        // found, next ends null and the !! fails.
        var next = nextStarted(main)
        while (next != null && next.component?.className != DispatchListActivity::class.java.name) next = nextStarted(main)
        // The dispatch list receives the purchaser's user id 2001 and phone number.
        assertEquals("2001", next!!.getStringExtra("userId"))
        assertEquals(PURCHASER, next.getStringExtra("phoneNumber"))
    }

    @Test
    fun pageViewMadeAgainLoadsAndStaysRegistered() {
        purchaseTab()
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<ServiceVerifyActivity>().first()
        // Detach then attach destroys and rebuilds the fragment's view while keeping the fragment
        // itself.
        main.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        main.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        val b = DataBindingUtil.getBinding<ActivityServiceVerifyBinding>(fragment.requireView())!!
        waitUntil { b.numbers().size == 10 }
        // After the rebuild the fragment must still be registered on the default EventBus.
        assertTrue(EventBus.getDefault().isRegistered(fragment))
    }

    @Test
    fun failedLoadsKeepPageAndRowsInStep() {
        val b = purchaseTab()
        // Removing the table makes the next load fail with a server error toast; the table is kept
        // so it can be put back.
        val orders = server.db().remove("orders")
        pull(b.refresh, b.verifyList)
        waitUntil { lastToast()?.startsWith("服务器错误") == true }
        server.db()["orders"] = orders
        b.verifyList.scrollToPosition(0)
        settle(100)
        // The retry after restoring must add rows beyond the first ten, so the failed load did not
        // consume a page.
        pull(b.refresh, b.verifyList)
        waitUntil { b.numbers().size > 10 }
        // With the table gone again, a fresh submit must clear the rows instead of keeping the old
        // ones.
        server.db().remove("orders")
        b.btnSubmit.performClick()
        waitUntil { b.numbers().isEmpty() }
        server.db()["orders"] = orders
    }
}
