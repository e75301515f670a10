package com.torvanex.receipt

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import receiptserver.StubServer
import java.time.Duration

/**
 * Base of the app's tests: the back-end stand-in runs for each test class (started before the
 * application, so the server setting reaches RxHttpManager.init), with helpers to wait for work
 * that comes back to the main looper and to act as a logged-in user.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        const val CUSTOMER = "13800000001"
        const val PURCHASER = "13900000002"
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /** The activities start() opened, oldest first. */
    val started = ArrayList<ActivityController<out Activity>>()

    /** Takes down what the test opened (newest first), so its screens leave the event bus. */
    @After
    fun closeActivities() = started.asReversed().forEach { it.close() }

    /** Runs the main looper until [done] holds, or fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(10)
        }
    }

    /** Lets the main looper and background work run for a while. */
    fun settle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** Stores a user of the stand-in's seed as the login screen does after a good login. */
    fun loginAs(account: String) {
        val user = server.db().getJSONArray("users").map { it as JSONObject }
            .first { it.getString("loginName") == account }
        val info = JSONObject()
        for (key in listOf("concatName", "concatNumber", "id", "customer", "customerCode", "userId")) {
            info[key] = user[key]
        }
        val mmkv = MMKV.defaultMMKV()
        mmkv.putString("userId", user.getString("userId"))
        mmkv.putString("account", account)
        mmkv.putString("customer", user.getString("customer"))
        mmkv.putString("userInfo", JSON.toJSONString(info))
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { started.add(it) }.get()

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}

/** [root] and every view below it. */
fun views(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()
