/*
 * Tests the main screen for each role: which tabs show, which page and title each tab selects, the
 * title-bar action, the CURRENT_PAGE extra, the double-back exit, and push setup. The title bar is
 * reached by child position, with child 1 as the title text and child 2 as the action container.
 * page reads the ViewPager's current item. A customer has four pages, 0 to 3; a purchaser starts
 * on the purchase tab, loses the customer tabs, and finds Mine at page 2.
 */
package com.torvanex.receipt.ui.main

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.igexin.sdk.PushManager
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.plan.GuestPlanActivity
import com.torvanex.receipt.ui.receipt.ReceiptActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class MainActivityTest : AppTest() {
    private fun bar(a: MainActivity) = a.findViewById<ViewGroup>(R.id.title)
    /**
     * Depends on the title being child 1 and the actions child 2 of the bar.
     */
    private fun title(a: MainActivity) = (bar(a).getChildAt(1) as TextView).text.toString()
    private fun actions(a: MainActivity) = bar(a).getChildAt(2) as ViewGroup
    private fun page(a: MainActivity) = a.findViewById<ViewPager>(R.id.view_pager).currentItem
    /**
     * Fails the test when nothing was started.
     */
    private fun startedClass(a: MainActivity) = nextStarted(a)!!.component!!.className

    @Test
    fun customerTabsSwitchPagesPlanActionAndScan() {
        loginAs(CUSTOMER)
        val a = start(MainActivity::class.java)
        assertEquals("运单", title(a))
        assertEquals(View.GONE, a.findViewById<View>(R.id.rb_cg).visibility)
        // Each entry gives a tab, its title and its page; only the plan page, index 1, puts an
        // action in the bar. The last entry returns to the waybill tab.
        for ((id, name, index) in listOf(
            Triple(R.id.rb_plan, "计划", 1), Triple(R.id.rb_message, "消息", 2),
            Triple(R.id.rb_personal, "我的", 3), Triple(R.id.rb_waybill, "运单", 0)
        )) {
            a.findViewById<RadioButton>(id).performClick()
            assertEquals(name, title(a))
            assertEquals(index, page(a))
            assertEquals(if (index == 1) 1 else 0, actions(a).childCount)
        }
        a.findViewById<RadioButton>(R.id.rb_plan).performClick()
        (actions(a).getChildAt(0) as TextView).apply { assertEquals("派车", text.toString()) }.performClick()
        // The plan page's action opens GuestPlanActivity.
        assertEquals(GuestPlanActivity::class.java.name, startedClass(a))
        // The scan button opens ReceiptActivity.
        a.findViewById<View>(R.id.rb_scan).performClick()
        assertEquals(ReceiptActivity::class.java.name, startedClass(a))
    }

    @Test
    fun purchaserGetsPurchaseMessageMine() {
        loginAs(PURCHASER)
        val a = start(MainActivity::class.java)
        assertEquals("采购", title(a))
        assertTrue(a.findViewById<RadioButton>(R.id.rb_cg).isChecked)
        for (id in listOf(R.id.rb_waybill, R.id.rb_plan, R.id.rb_scan)) {
            assertEquals(View.GONE, a.findViewById<View>(id).visibility)
        }
        a.findViewById<RadioButton>(R.id.rb_personal).performClick()
        assertEquals("我的", title(a))
        // Mine is page 2 for a purchaser, because the purchaser has fewer pages than a customer.
        assertEquals(2, page(a))
    }

    @Test
    fun currentPageExtraOpensThatPage() {
        loginAs(CUSTOMER)
        // For a customer, page 2 is the message tab, and its button is checked to match.
        val a = start(MainActivity::class.java, Intent().putExtra(MainActivity.CURRENT_PAGE, 2))
        assertEquals("消息", title(a))
        assertEquals(2, page(a))
        assertTrue(a.findViewById<RadioButton>(R.id.rb_message).isChecked)
    }

    @Test
    fun backTwiceWithinTwoSecondsGoesHome() {
        loginAs(CUSTOMER)
        val a = start(MainActivity::class.java)
        val back = { a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) }
        // The first back press only shows a toast.
        back()
        assertEquals("再点一次，返回桌面", lastToast())
        // Moving the clock 2.1 s past the two-second window makes the next press count as a first
        // press again, so it starts nothing; the third press falls inside the window and opens the
        // home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        back()
        assertNull(nextStarted(a))
        back()
        val home = nextStarted(a)!!
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        // Keys other than back are not consumed, so dispatchKeyEvent returns false.
        assertFalse(a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))) // left to the system
    }

    @Test
    fun pushInitialisedAndUpdateServiceChecked() {
        loginAs(PURCHASER)
        // Binding another alias first shows that starting the main screen binds the purchaser
        // again.
        PushManager.getInstance().bindAlias(RuntimeEnvironment.getApplication(), "-")
        start(MainActivity::class.java)
        assertTrue(PushManager.getInstance().isInitialized)
        assertEquals(PURCHASER, PushManager.getInstance().alias)
        // The update service reports build 121 (app: 119); without storage permission the
        // permission notice shows.
        waitUntil {
            ShadowDialog.getShownDialogs().any {
                it.findViewById<TextView>(R.id.message_show)?.text?.toString() == "下载更新需要存储权限，请允许。"
            }
        }
    }
}
