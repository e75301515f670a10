/*
 * Drives the mine tab of MainActivity under Robolectric for the customer and purchaser accounts.
 * It checks the profile texts shown, which activity each button launches, and how log-out behaves
 * on cancel versus confirm. mine() logs in, starts MainActivity, throws away whatever intents the
 * launch started and returns the fragment's data binding. opens() clicks a button and returns the
 * next started intent, so the intent queue must be clear before each call. The customer test also
 * runs the update check against a newer build that the test server reports.
 */
package com.torvanex.receipt.ui.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.tencent.mmkv.MMKV
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.FragmentMineBinding
import com.torvanex.receipt.ui.login.LoginActivity
import com.torvanex.receipt.ui.main.MainActivity
import com.torvanex.receipt.ui.resetPw.ResetPwActivity
import com.torvanex.receipt.ui.web.WebViewActivity
import com.torvanex.receipt.ui.yard.YardListActivity
import com.torvanex.receipt.ui.yard.cg.YardListCGActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class MineFragmentTest : AppTest() {
    private fun mine(account: String): Pair<MainActivity, FragmentMineBinding> {
        loginAs(account)
        val main = start(MainActivity::class.java)
        // Empties the queue of started intents so that opens() and the later null checks see only
        // intents caused by this test's own clicks.
        while (nextStarted(main) != null) Unit
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()
        // The fragment's view was inflated through data binding, so getBinding on its root returns
        // the typed FragmentMineBinding; the !! fails the test if it was not.
        return main to DataBindingUtil.getBinding(fragment.requireView())!!
    }

    private fun opens(main: MainActivity, button: View): Intent {
        button.performClick()
        // The !! throws when the click started nothing, so every opens() call also asserts that
        // something was launched.
        return nextStarted(main)!!
    }

    /**
     * True when any descendant's text matches, found with FIND_VIEWS_WITH_TEXT; used where no
     * single view id is checked for the text.
     */
    private fun View.shows(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    @Test
    fun customerSeesHimselfOpensPagesAndLogsOut() {
        val (main, b) = mine(CUSTOMER)
        assertTrue(b.root.shows("张三") && b.root.shows(CUSTOMER))
        assertEquals("恒通钢材贸易有限公司", b.nameTv.text.toString())
        assertEquals("v1.1.9", b.version.text.toString())
        assertEquals(ResetPwActivity::class.java.name, opens(main, b.resetPwBtn).component!!.className)
        assertEquals(WebViewActivity::class.java.name, opens(main, b.btnUserXy).component!!.className)
        assertNotNull(opens(main, b.btnUserYs).getStringExtra("URL_KEY"))
        assertEquals(YardListActivity::class.java.name, opens(main, b.yardEditBtn).component!!.className)

        b.logOut.performClick()
        // Cancel path: the dialog closes, the stored userInfo stays and no activity starts.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_btn).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNotNull(MMKV.defaultMMKV().getString("userInfo", null))
        assertNull(nextStarted(main))

        // Then 检查更新 with a newer build and no storage permission shows its own dialog.
        server.setLatestBuild(122, "1.2.2", false)
        b.btnCheckUpdate.performClick()
        // Reads the message of the latest dialog only while it is showing, so the cancelled
        // log-out dialog cannot satisfy the wait.
        val asked = { ShadowDialog.getLatestDialog().takeIf { it.isShowing }?.findViewById<TextView>(R.id.message_show)?.text?.toString() }
        waitUntil { asked() == main.getString(R.string.update_permission_desc) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_btn).performClick()

        b.logOut.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.commit_btn).performClick()
        val login = nextStarted(main)!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Exactly NEW_TASK plus CLEAR_TASK, so the login screen replaces the whole task instead of
        // stacking on MainActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertNull(MMKV.defaultMMKV().getString("userInfo", null))
    }

    @Test
    fun purchaserSeesAccountAndPurchasingYards() {
        val (main, b) = mine(PURCHASER)
        assertEquals(PURCHASER, b.nameTv.text.toString())
        assertEquals(YardListCGActivity::class.java.name, opens(main, b.yardEditBtn).component!!.className)
    }
}
