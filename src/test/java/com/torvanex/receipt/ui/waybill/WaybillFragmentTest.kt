/*
 * Tests the waybill tab of MainActivity. The default list spans yesterday to today, and each row's
 * texts and click targets open the detail, pound and track screens. A pull down reloads the list,
 * the second radio tab and the date-range picker refilter it, and a server failure or an empty
 * range leaves an empty list with a toast. The top-level helpers row, text, popupText, pull and
 * pickRange are also imported by other tests. row binds through the adapter without layout, so it
 * works on lists that were never measured.
 */
package com.torvanex.receipt.ui.waybill

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.views
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.main.MainActivity
import com.torvanex.receipt.ui.pathrecord.RecordShowActivity
import com.torvanex.receipt.ui.waybillDetail.WaybillDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import android.app.AlertDialog as PlatformDialog
import androidx.appcompat.app.AlertDialog

/** Binds row [pos] of the list through its adapter, as the list would show it. */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.row(pos: Int): View {
    // Creating and binding a holder by hand gives a fresh view for any position, even one off
    // screen. It is not the view the list itself shows, so clicks on it only reach listeners set
    // during binding.
    val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    val holder = a.createViewHolder(this, a.getItemViewType(pos))
    a.bindViewHolder(holder, pos)
    return holder.itemView
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The texts of the shown popup window, then closes it as a tap outside would. */
fun popupText(): String {
    val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    assertTrue(popup.isShowing)
    return popup.contentView.text(R.id.popup_content).also { popup.dismiss() }
}

/** Drags a finger down (dy > 0) or up (dy < 0) over [layout] and lifts it, as a pull. */
fun pull(layout: View, dy: Float) {
    val t = SystemClock.uptimeMillis()
    // Sends down at y=300, moves to 300+dy/2 and 300+dy, then up at 300+dy, all at x=100 with one
    // timestamp. For example, dy=400 ends at y=700 as a downward refresh pull, and dy=-400 ends at
    // y=-100 as an upward pull.
    for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dy / 2, MotionEvent.ACTION_MOVE to dy, MotionEvent.ACTION_UP to dy)) {
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, 300f + y, 0))
    }
}

/** Picks [start]..[end] in the shown DateRangePickerView dialog and confirms. */
fun pickRange(start: LocalDate, end: LocalDate) {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    val pickers = views(dialog.window!!.decorView).filterIsInstance<DatePicker>()
    // DatePicker months count from 0, hence monthValue - 1. The first picker holds the start date
    // and the second the end date.
    pickers[0].updateDate(start.year, start.monthValue - 1, start.dayOfMonth)
    pickers[1].updateDate(end.year, end.monthValue - 1, end.dayOfMonth)
    dialog.getButton(PlatformDialog.BUTTON_POSITIVE).performClick()
}

class WaybillFragmentTest : AppTest() {

    private fun openTab(): Pair<MainActivity, View> {
        loginAs(CUSTOMER)
        val activity = start(MainActivity::class.java)
        // The waybill tab is found among the fragments by its type, not by its position.
        val fragment = activity.supportFragmentManager.fragments.first { it is WaybillFragment }
        return activity to fragment.requireView()
    }

    /**
     * Waybill numbers of all rows in adapter order, bound through row() so that off-screen rows
     * count too.
     */
    private fun numbers(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { rv.row(it).text(R.id.item_way_bill_num) }

    @Test
    fun openWaybillsOfYesterdayAndTodayWithRowActions() {
        val (activity, view) = openTab()
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        waitUntil { rv.adapter!!.itemCount > 0 }
        // The customer's default range of yesterday to today holds these six open waybills, and
        // the date labels show that range.
        assertEquals(listOf("YD20001", "YD20002", "YD20003", "YD20004", "YD20005", "YD20006"), numbers(rv))
        assertEquals(LocalDate.now().minusDays(1).toString(), view.text(R.id.start_date))
        assertEquals(LocalDate.now().toString(), view.text(R.id.end_date))

        val row = rv.row(0)
        assertEquals("出场运输中", row.text(R.id.item_way_bill_status))
        assertEquals("陈伟 13512340002 鲁A12345", listOf(R.id.item_way_bill_driver_name, R.id.item_way_bill_driver_phone, R.id.item_way_bill_car_num).joinToString(" ") { row.text(it) })
        assertEquals("${LocalDate.now()} 08:01:00 ${LocalDate.now()} 11:01:00", row.text(R.id.item_way_bill_create) + " " + row.text(R.id.item_way_bill_leave_factory))
        row.findViewById<View>(R.id.item_way_bill_shipper_address).performClick()
        assertEquals("山东省淄博市张店区华光路56号", popupText())
        // A second MainActivity gets its own popup, which is checked by the context of the popup's
        // content view.
        val (other, otherView) = openTab() // a second screen gets its own popup
        val otherRv = otherView.findViewById<RecyclerView>(R.id.rv)
        waitUntil { otherRv.adapter!!.itemCount > 0 }
        otherRv.row(0).findViewById<View>(R.id.item_way_bill_shipper_address).performClick()
        assertSame(other, shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.context)

        row.performClick()
        val detail = nextStarted(activity)!!
        assertEquals(WaybillDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("YD20001", detail.getStringExtra("BILL_NUM_KEY"))
        row.findViewById<View>(R.id.item_view_pound).performClick()
        assertEquals(ViewPoundActivity::class.java.name, nextStarted(activity)!!.component!!.className)
        row.findViewById<View>(R.id.item_way_bill_track).performClick()
        val track = nextStarted(activity)!!
        assertEquals(RecordShowActivity::class.java.name, track.component!!.className)
        // The track intent carries the waybill's id and plate, which are 1 and 鲁A12345 for the
        // first row.
        assertEquals("1 鲁A12345", track.getStringExtra("BILL_ID") + " " + track.getStringExtra("CAR_NUM"))

        // Copies the first waybill under a new number, so a refresh must grow the list from 6 rows
        // to 7.
        server.db().getJSONArray("waybills").add(JSONObject(server.db().getJSONArray("waybills").getJSONObject(0)).fluentPut("waybillNumber", "YD20099"))
        // A dy of 400 drags downward, which is the refresh gesture.
        pull(view.findViewById(R.id.refresh_layout), 400f)
        waitUntil { rv.adapter!!.itemCount == 7 }
    }

    @Test
    fun finishedTabDatePickerAndEmptyResult() {
        val (_, view) = openTab()
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        waitUntil { rv.adapter!!.itemCount > 0 }
        // radioButton2 switches the tab to finished waybills.
        view.findViewById<View>(R.id.radioButton2).performClick()
        waitUntil { numbers(rv) == listOf("YD20007", "YD20008", "YD20009", "YD20010") }

        view.findViewById<View>(R.id.date_picker).performClick()
        // A range from 6 to 2 days ago holds only YD20012, and the start-date label must follow
        // the pick.
        pickRange(LocalDate.now().minusDays(6), LocalDate.now().minusDays(2))
        waitUntil { numbers(rv) == listOf("YD20012") }
        assertEquals(LocalDate.now().minusDays(6).toString(), view.text(R.id.start_date))
        // Scrolls to the end and pulls up, which is the load-more gesture. Nothing is asserted
        // afterwards, so the gesture only has to leave the list working.
        rv.scrollBy(0, 5000)
        pull(view.findViewById(R.id.refresh_layout), -400f)

        view.findViewById<View>(R.id.radioButton).performClick()
        waitUntil { numbers(rv) == listOf("YD20011") }
        // With the waybills table gone, the next load fails, so the list must clear and a
        // server-error toast must show.
        val waybills = server.db().remove("waybills") // the next load fails
        view.findViewById<View>(R.id.radioButton2).performClick()
        waitUntil { rv.adapter!!.itemCount == 0 && lastToast()?.startsWith("服务器错误") == true }
        server.db()["waybills"] = waybills
        view.findViewById<View>(R.id.radioButton).performClick()
        waitUntil { numbers(rv) == listOf("YD20011") }
        view.findViewById<View>(R.id.date_picker).performClick()
        // A range from 9 to 7 days ago holds no waybills, so the list empties and the no-waybill
        // toast shows.
        pickRange(LocalDate.now().minusDays(9), LocalDate.now().minusDays(7))
        waitUntil { rv.adapter!!.itemCount == 0 }
        waitUntil { lastToast() == "暂无运单" }
    }
}
