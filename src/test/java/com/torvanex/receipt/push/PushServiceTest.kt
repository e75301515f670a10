/*
 * Drives PushService and PushIntentService with payload JSON through Robolectric and checks the
 * notifications they post. It covers the channel each payload lands on, the screen each
 * notification's intent opens, and that those intents are immutable. Notification indexes follow
 * posting order within a test, so every tap index counts all notifications posted so far.
 */
package com.torvanex.receipt.push

import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import com.igexin.sdk.GTIntentService
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.main.MainActivity
import com.torvanex.receipt.ui.receipt.ReceiptActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PushServiceTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Builds the service with the payload in GTIntentService.EXTRA_PAYLOAD and runs create and one
     * startCommand; the assertions expect the notification to be posted by then.
     */
    private fun <T : Service> push(type: Class<T>, payload: String) {
        Robolectric.buildService(type, Intent(app, type).putExtra(GTIntentService.EXTRA_PAYLOAD, payload))
            .create().startCommand(0, 1)
    }

    // Taps the notification and returns the screen it opens.
    private fun tap(index: Int): Intent {
        // Sending the PendingIntent starts an activity, and shadowOf(app) returns the intent of
        // the next started activity.
        notifications.allNotifications[index].contentIntent.send()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun pushedMessagesPostNotificationsThatOpenTheirScreens() {
        for (type in listOf(PushService::class.java, PushIntentService::class.java)) {
            // getServiceInfo throws when the service is not declared in the manifest, so a missing
            // declaration fails the test here.
            app.packageManager.getServiceInfo(ComponentName(app, type), 0) // registered in the manifest
        }
        push(PushService::class.java, """{"content":"厂区道路施工"}""")
        push(PushIntentService::class.java, """{"content":"运单已出厂","waybillNumber":"YD20001"}""")
        assertEquals(2, notifications.allNotifications.size)
        // The two notifications sit on different channels, and both channel ids are registered.
        assertNotEquals(notifications.allNotifications[0].channelId, notifications.allNotifications[1].channelId)
        val channels = notifications.notificationChannels.map { it.id }
        assertTrue(channels.containsAll(listOf("系统消息", "运单消息")))

        val system = tap(notifications.allNotifications.indexOfFirst { it.channelId == "系统消息" })
        assertEquals(MainActivity::class.java.name, system.component!!.className)
        // The system notice opens MainActivity with CURRENT_PAGE 2.
        assertEquals(2, system.getIntExtra(MainActivity.CURRENT_PAGE, 0))
        val waybill = tap(notifications.allNotifications.indexOfFirst { it.channelId == "运单消息" })
        assertEquals(ReceiptActivity::class.java.name, waybill.component!!.className)
        assertEquals("YD20001", waybill.getStringExtra(ReceiptActivity.WAYBILL_NUM_KEY))

        // Each notification opens its own target, also after another was tapped.
        for (number in listOf("YD20002", "YD20003")) push(PushIntentService::class.java, """{"content":"运单已出厂","waybillNumber":"$number"}""")
        // Notifications 2 and 3 are tapped in reverse order and each still yields its own number,
        // so a later notification's intent does not overwrite an earlier one's extras.
        assertEquals(listOf("YD20003", "YD20002"), listOf(3, 2).map { tap(it).getStringExtra(ReceiptActivity.WAYBILL_NUM_KEY) })
        assertTrue(notifications.allNotifications.all { shadowOf(it.contentIntent).isImmutable })

        // For the purchasing user a system notice opens its message tab too.
        loginAs(PURCHASER)
        push(PushService::class.java, """{"content":"厂区道路施工"}""")
        // Index 4 is the fifth notification, the one just pushed; MainActivity started with its
        // intent must have the message tab selected.
        val main = start(MainActivity::class.java, tap(4))
        assertTrue(main.findViewById<RadioButton>(R.id.rb_message).isChecked)
    }

    @Test
    fun payloadRouting() {
        // An empty payload posts nothing.
        push(PushIntentService::class.java, "")
        assertEquals(0, notifications.allNotifications.size)
        // PushService also routes a payload with waybillNumber to the 运单消息 channel.
        push(PushService::class.java, """{"content":"b","waybillNumber":"YD20005"}""")
        assertEquals(listOf("运单消息"), notifications.allNotifications.map { it.channelId })
    }
}
