/*
 * Tests the message tab for a customer, covering notices, waybill messages, paging, the detail
 * page and the receipt hand-off, and for a purchaser, who sees only system notices. openMessageTab
 * starts the main screen on a given page and returns the view of its single MessageFragment. row
 * scrolls a row into place before reading a text from it. pullUp drags the refresh layout upward
 * to ask for the next page. The @After step removes the notice a test added, so the shared notice
 * table returns to its former rows.
 */
package com.torvanex.receipt.ui.message

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.views
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.adapter.entity.MessageInfo
import com.torvanex.receipt.ui.main.MainActivity
import com.torvanex.receipt.ui.receipt.ReceiptActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MessageFragmentTest : AppTest() {

    private fun openMessageTab(page: Int): View {
        val main = start(MainActivity::class.java, Intent().putExtra(MainActivity.CURRENT_PAGE, page))
        // single() fails if the main screen holds no MessageFragment or more than one.
        return main.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().single().requireView()
    }

    private fun rows(root: View) = root.findViewById<RecyclerView>(R.id.rv)

    private fun row(rv: RecyclerView, i: Int, id: Int): String {
        // A holder exists only for laid-out rows, so the list scrolls and idles 50 ms before the
        // lookup.
        rv.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    // Drags the list up past the trigger distance, as a user asks for the next page.
    private fun pullUp(root: View) {
        val rv = rows(root)
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        settle(100)
        val layout = root.findViewById<ViewGroup>(R.id.refresh_layout)
        val t = SystemClock.uptimeMillis()
        // One gesture from y 400 to 50, an upward drag of 350 px, all events sharing a single
        // timestamp.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 300f,
                MotionEvent.ACTION_MOVE to 50f, MotionEvent.ACTION_UP to 50f)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
    }

    @After
    fun dropAddedNotice() {
        // Matches by title, so every added copy is removed even when the test failed.
        server.db().getJSONArray("notices").removeIf { (it as JSONObject).getString("noticeTitle") == "停电通知" }
    }

    @Test
    fun customerPagesNoticesAndWaybillMessagesAndOpensReceipt() {
        // Inserted at index 0 so it becomes the first row; its content mixes tags, spaces and both
        // kinds of line break.
        server.db().getJSONArray("notices").add(0, JSONObject().fluentPut("noticeType", "1")
            .fluentPut("noticeTitle", "停电通知").fluentPut("createTime", "2026-01-02 08:00:00")
            .fluentPut("noticeContent", "<p>今日 停电\n<b>请备好</b>\r\n发电机</p>"))
        loginAs(CUSTOMER)
        val root = openMessageTab(2)
        val rv = rows(root)
        waitUntil { rv.adapter!!.itemCount == 10 }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.radioGroup).visibility)
        assertEquals("停电通知", row(rv, 0, R.id.msg_title))
        // The row strips tags, spaces and line breaks, so the added content shows as one unbroken
        // line.
        assertEquals("今日停电请备好发电机", row(rv, 0, R.id.msg_content))

        pullUp(root)
        // The next page adds three rows, fewer than ten, which marks it as the last page.
        waitUntil { rv.adapter!!.itemCount == 13 }
        pullUp(root) // the short page ended paging
        settle(300)
        // The extra pull loaded nothing more.
        assertEquals(13, rv.adapter!!.itemCount)

        // The second radio button swaps the list for the first ten waybill messages.
        root.findViewById<View>(R.id.radioButton2).performClick()
        waitUntil { rv.adapter!!.itemCount == 10 && row(rv, 0, R.id.msg_title) == "运单消息1" }
        assertEquals("您的运单已出厂，请注意查收。", row(rv, 0, R.id.msg_content))

        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = nextStarted(root.context as MainActivity)!!
        assertEquals(MessageDetailActivity::class.java.name, open.component!!.className)
        val detail = start(MessageDetailActivity::class.java, open)
        // Tapping the row opens MessageDetailActivity with the message as a parcelable carrying
        // bill number YD20001.
        assertEquals("YD20001", open.getParcelableExtra<MessageInfo>(MessageDetailActivity.MSG_INFO)!!.billNum)
        // given as it is, not as URL-encoded data where % and # would be read as escapes
        assertEquals("<p>您的运单已出厂，请注意查收。</p>", shadowOf(detail.findViewById<WebView>(R.id.content_web)).lastLoadDataWithBaseURL.data)
        // The detail page's receipt button opens ReceiptActivity with the same waybill number.
        views(detail.window.decorView).filterIsInstance<TextView>().first { it.text == "去收货" }.performClick()
        val receipt = nextStarted(detail)!!
        assertEquals(ReceiptActivity::class.java.name, receipt.component!!.className)
        assertEquals("YD20001", receipt.getStringExtra(ReceiptActivity.WAYBILL_NUM_KEY))
    }

    @Test
    fun purchaserSeesOnlySystemNotices() {
        loginAs(PURCHASER)
        val root = openMessageTab(1)
        val rv = rows(root)
        waitUntil { rv.adapter!!.itemCount == 10 }
        // For a purchaser the radio group is hidden and the list starts with system notices.
        assertEquals(View.GONE, root.findViewById<View>(R.id.radioGroup).visibility)
        assertEquals("系统通知1", row(rv, 0, R.id.msg_title))
    }
}
