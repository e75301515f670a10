/*
 * Tests the login screen: the first-start privacy dialog, the agreement links, field checks, login
 * for both roles, and the update notice. State shared between screens lives in the default MMKV
 * store. agreed() writes the flag the privacy dialog reads, so tests unrelated to that dialog call
 * it before starting the screen. form() reaches the unnamed fields by their position in the
 * layout. Login outcomes are checked through stored keys, the push alias and the next started
 * activity.
 */
package com.torvanex.receipt.ui.login

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.igexin.sdk.PushManager
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.views
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.main.MainActivity
import com.torvanex.receipt.ui.web.WebViewActivity
import com.torvanex.receipt.util.Url
import com.tencent.mmkv.MMKV
import com.xuexiang.xutil.app.PathUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class LoginActivityTest : AppTest() {
    /**
     * Fetched anew on each access rather than held.
     */
    private val kv get() = MMKV.defaultMMKV()

    /**
     * Writes "-1", the same value the dialog stores when the user agrees.
     */
    private fun agreed() = kv.putString("SP_IS_FIRST_ENTER_APP", "-1")

    /** The account and password fields and the login button, which the layout leaves without ids. */
    private fun form(a: LoginActivity): List<TextView> {
        val root = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Relies on the fields being the root's children 1, 2 and 3; reordering the layout breaks
        // every test that uses this.
        return listOf(root.getChildAt(1) as EditText, root.getChildAt(2) as EditText, root.getChildAt(3) as Button)
    }

    /** Clicks the [index]th link of [text] and returns the page it opened. */
    private fun clickLink(a: LoginActivity, text: TextView, index: Int): Intent {
        val spanned = text.text as Spanned
        // Links are sorted by where they start, so index 0 is the first link in reading order; if
        // the click starts nothing, the !! fails.
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
            .sortedBy { spanned.getSpanStart(it) }[index].onClick(text)
        return nextStarted(a)!!
    }

    /**
     * Collects the text of every TextView that views(v) returns.
     */
    private fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun privacyDialogOnFirstStartOnly() {
        // The server reports build 119, which the login screen shows no update notice for, so the
        // latest dialog is the privacy dialog.
        server.setUpdateVersion(119, "1.1.9")
        val first = start(LoginActivity::class.java)
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("温馨提示", dialog.findViewById<TextView>(R.id.title_show).text.toString())
        assertEquals("同意", dialog.findViewById<Button>(R.id.commit_btn).text.toString())
        // Declining finishes the screen and stores no flag, so the next start shows the dialog
        // again.
        dialog.findViewById<Button>(R.id.cancel_btn).apply { assertEquals("不同意并退出", text.toString()) }.performClick()
        assertTrue(first.isFinishing)

        val second = start(LoginActivity::class.java)
        dialog = ShadowDialog.getLatestDialog()
        val message = dialog.findViewById<TextView>(R.id.message_show)
        assertTrue(message.text.contains("《用户协议》"))
        // Both links in the dialog's message open the web page with the matching agreement or
        // privacy URL.
        assertEquals(Url.AGREE_MENT, clickLink(second, message, 0).getStringExtra(WebViewActivity.URL_KEY))
        assertEquals(Url.PRIVACY_MENT, clickLink(second, message, 1).getStringExtra(WebViewActivity.URL_KEY))
        dialog.findViewById<Button>(R.id.commit_btn).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(second.isFinishing)
        // Agreeing stores "-1" under the first-start key.
        assertEquals("-1", kv.getString("SP_IS_FIRST_ENTER_APP", null))

        // A third start must add no shown dialog, because the flag is now set.
        val shown = ShadowDialog.getShownDialogs().size
        start(LoginActivity::class.java)
        settle()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun agreementLinksOpenWebPages() {
        agreed()
        val a = start(LoginActivity::class.java)
        val agreement = clickLink(a, a.findViewById(R.id.tv_ys), 0)
        assertEquals(WebViewActivity::class.java.name, agreement.component!!.className)
        val page = start(WebViewActivity::class.java, agreement)
        // The opened page shows the agreement title in its title bar and loads the agreement URL.
        assertTrue(texts(page.findViewById(R.id.title)).contains(Url.AGREE_MENT_TITLE))
        assertEquals(Url.AGREE_MENT, shadowOf(page.findViewById<WebView>(R.id.web)).lastLoadedUrl)
        val privacy = clickLink(a, a.findViewById(R.id.tv_ys), 1)
        assertEquals(Url.PRIVACY_MENT_TITLE, privacy.getStringExtra(WebViewActivity.TITLE_KEY))
        assertEquals(Url.PRIVACY_MENT, privacy.getStringExtra(WebViewActivity.URL_KEY))
    }

    @Test
    fun loginChecksThenStoresUserAndOpensMain() {
        agreed()
        server.setUpdateVersion(119, "1.1.9")
        val a = start(LoginActivity::class.java)
        val (account, password, login) = form(a)
        // Each step fills one more field and clicks login: empty account, then empty password,
        // then unticked agreement, each with its own toast; null means nothing is typed first.
        for ((field, value, toast) in listOf(
            Triple(null, "", "账号不能为空"),
            Triple(account, CUSTOMER, "密码不能为空"),
            Triple(password, "000000", "登录前，请先阅读并同意协议内容")
        )) {
            field?.setText(value)
            login.performClick()
            settle(300)
            assertEquals(toast, lastToast())
        }
        // Failed checks store no account.
        assertNull(kv.getString("account", null))

        a.findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        login.performClick()
        // Password 000000 is rejected by the server and the screen stays open.
        waitUntil { lastToast() == "账号或密码错误" }
        assertFalse(a.isFinishing)

        password.setText("123456")
        login.performClick()
        waitUntil { a.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(a)!!.component!!.className)
        assertEquals(CUSTOMER, PushManager.getInstance().alias)
        // A customer login stores no userId, but does store the customer name and the user info
        // JSON with customerCode 1052.
        assertNull(kv.getString("userId", null))
        assertEquals("恒通钢材贸易有限公司", kv.getString("customer", null))
        assertTrue(kv.getString("userInfo", "")!!.contains("\"customerCode\":\"1052\""))

        val b = start(LoginActivity::class.java)
        form(b)[0].setText(PURCHASER)
        form(b)[1].setText("654321")
        b.findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        form(b)[2].performClick()
        waitUntil { b.isFinishing }
        // A purchaser login stores user id 2001 and the account, and moves the push alias to the
        // purchaser.
        assertEquals("2001", kv.getString("userId", null))
        assertEquals(PURCHASER, kv.getString("account", null))
        assertNull(kv.getString("password", null)) // not kept on the device
        assertEquals(PURCHASER, PushManager.getInstance().alias)

        // A new login screen fills in the stored account and leaves the password empty.
        val next = form(start(LoginActivity::class.java))
        assertEquals(PURCHASER, next[0].text.toString())
        assertEquals("", next[1].text.toString())
    }

    @Test
    fun updateNoticeDownloadsAndInstalls() {
        agreed()
        // Build 120 is newer than the app, so the update notice appears.
        server.setUpdateVersion(120, "1.2.0")
        val a = start(LoginActivity::class.java)
        // The notice arrives only after the server answers, so the test waits for its content
        // view.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_content) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("1.修复已知问题\n2.优化收货流程", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        dialog.findViewById<Button>(R.id.btn_positive).performClick()
        // After confirming, the download runs and then an apk-typed view intent opens; the file
        // jysh.apk must be non-empty and the login screen must close.
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        val install = nextStarted(a)!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(File(PathUtils.getAppExtFilePath(), "jysh.apk").length() > 0)
        assertTrue(a.isFinishing)
    }

    @Test
    fun updateNoticeCancelCloses() {
        agreed()
        server.setUpdateVersion(120, "1.2.0")
        val a = start(LoginActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_content) != null }
        // Cancelling the update notice closes the login screen.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_cancel).performClick()
        assertTrue(a.isFinishing)
    }
}
