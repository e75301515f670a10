/*
 * Tests the change-password screen. A valid change finishes the activity, shows a toast and opens
 * LoginActivity with CLEAR_TASK, and the new password then works against the login API. A wrong
 * original shows the server's message and keeps the screen open, while empty, mismatched or weak
 * input is refused before anything is sent. submit() starts a fresh activity each time, fills the
 * three fields through data binding and clicks reset. logsIn() posts straight to the test server
 * with OkHttp, outside the app, and returns whether the reply carries code 200.
 */
package com.torvanex.receipt.ui.resetPw

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.databinding.ActivityResetPwBinding
import com.torvanex.receipt.ui.login.LoginActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.databinding.DataBindingUtil

class ResetPwActivityTest : AppTest() {
    private fun password(account: String) = server.db().getJSONArray("users").map { it as JSONObject }
        .first { it.getString("loginName") == account }.getString("passWord")

    private fun submit(origin: String, now: String, repeat: String): ResetPwActivity {
        val activity = start(ResetPwActivity::class.java)
        // The layout is data-bound, so the binding is fetched from the first child of the content
        // view.
        val b = DataBindingUtil.getBinding<ActivityResetPwBinding>(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        b.originPwEt.setText(origin)
        b.nowPwEt.setText(now)
        b.nowPwConfirmEt.setText(repeat)
        b.resetBtn.performClick()
        return activity
    }

    private fun logsIn(account: String, pw: String): Boolean {
        val body = FormBody.Builder().add("loginName", account).add("passWord", pw).build()
        // A synchronous call; use closes the response after the code has been read.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/api/apploginNew").post(body).build())
            .execute().use { return JSON.parseObject(it.body!!.string()).getIntValue("code") == 200 }
    }

    @Test
    fun customerChangesPasswordAndLogsInAgain() {
        loginAs("13700000003")
        val activity = submit("123456", "abc12345", "abc12345")
        waitUntil { activity.isFinishing }
        assertEquals("密码修改成功,请重新登录", lastToast())
        val login = nextStarted(activity)!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Requires CLEAR_TASK to be set, whatever other flags come with it.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(logsIn("13700000003", "abc12345"))
    }

    @Test
    fun purchaserWithWrongOriginalSeesServerMessageThenSucceeds() {
        loginAs(PURCHASER)
        // The server rejects the wrong original and the screen stays open.
        val wrong = submit("000000", "xyz98765", "xyz98765")
        waitUntil { lastToast() == "原密码错误" }
        assertFalse(wrong.isFinishing)
        // A new screen is started, since the first one is still open and unfinished.
        val right = submit("654321", "xyz98765", "xyz98765")
        waitUntil { right.isFinishing }
        assertEquals("xyz98765", password(PURCHASER))
    }

    @Test
    fun emptyMismatchedAndWeakPasswordsSendNothing() {
        loginAs(CUSTOMER)
        val cases = listOf(
            Triple("", "abc12345", "abc12345") to "原密码不能为空",
            Triple("123456", "", "abc12345") to "新密码不能为空",
            Triple("123456", "abc12345", "") to "新密码确认不能为空",
            Triple("123456", "abc12345", "abc12346") to "两次输入的新密码不一致",
            Triple("123456", "12345678", "12345678") to "新密码须为6-16位字母和数字的组合",
        )
        for ((pw, toast) in cases) {
            val activity = submit(pw.first, pw.second, pw.third)
            assertEquals(toast, lastToast())
            // No refused case starts any activity.
            assertNull(nextStarted(activity))
        }
        // The stored password keeps its original value after every case.
        assertEquals("123456", password(CUSTOMER))
    }
}
