/*
 * Checks two groups of top-level helpers under Robolectric. The first is toastException, which
 * shows an error's text as a toast. The second is the stored-user readers, which read a JSON user
 * record from the default MMKV store.
 */
package com.torvanex.receipt.util

import com.tencent.mmkv.MMKV
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

@RunWith(RobolectricTestRunner::class)
class ActivityUtilTest {
    @Test
    fun toastExceptionPrefersTheBodyMessage() {
        val response = Response.Builder().request(Request.Builder().url("http://127.0.0.1/").build())
            .protocol(Protocol.HTTP_1_1).code(500).message("Server Error").build()
        // A body that parses as JSON with a message field wins over the exception's own message.
        // At 25, an HTML body falls back to the exception's message instead.
        HttpStatusCodeException(response, """{"message":"服务繁忙"}""").toastException()
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast())
        val unreadable = HttpStatusCodeException(response, "<html>")
        unreadable.toastException()
        assertEquals(unreadable.message, ShadowToast.getTextOfLatestToast())
        ParseException("500", "账号或密码错误", response).toastException()
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        RuntimeException().toastException()
        // An exception with no message is shown as the text null.
        assertEquals("null", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun storedUserIsReadAndCleared() {
        assertNull(getUserInfo())
        // With nothing stored, getCustomerId gives the string null rather than a null value, while
        // getUserInfo gives null.
        assertEquals("null", getCustomerId())
        // Writing the raw JSON under the userInfo key is enough for all three readers.
        // clearUserInfo at 42 returns them to the empty state.
        MMKV.defaultMMKV().putString("userInfo", """{"customerCode":"1052","customer":"恒通","concatName":"张三"}""")
        assertEquals("1052", getCustomerId())
        assertEquals("恒通", getCustomerName())
        assertEquals("张三", getUserInfo()!!.concatName)
        clearUserInfo()
        assertNull(getUserInfo())
        assertEquals("null", getCustomerId())
    }
}
