/*
 * Turns pass-through messages from the Getui push SDK into local notifications.
 * onReceiveMessageData logs the message and hands it to showNotify. showNotify parses the payload
 * as JSON and picks the notification kind by whether a waybill number is present. The other
 * callbacks only log or do nothing.
 */
package com.torvanex.receipt.push

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSON
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.torvanex.receipt.util.NotificationUtil

class PushIntentService: GTIntentService() {

    companion object {
        private const val tag = "PUSH_LOG"
    }

    override fun onReceiveMessageData(context: Context?, message: GTTransmitMessage?) {

        Log.d(tag, "onReceiveMessageData")

        showNotify(context, message)
    }

    private fun showNotify(context: Context?, message: GTTransmitMessage?) {
        // A null context or message is dropped with no notification, since both are needed.
        if (context != null && message != null) {
            // Kotlin's String(ByteArray) decodes the payload bytes as UTF-8.
            val json = String(message.payload)
            if (TextUtils.isEmpty(json)){
                return
            }
            val jsonObject = JSON.parseObject(json)
            val content = jsonObject.getString("content")
            val waybillNumber = jsonObject.getString("waybillNumber")
            // getString gives null for a missing key, and isEmpty treats null and "" alike. So
            // {"content":"hi"} becomes a system notification with text "hi", while adding
            // "waybillNumber":"W1" makes it a waybill notification.
            if (TextUtils.isEmpty(waybillNumber)) {
                NotificationUtil.notifySystemMsg(context, "", content)
            } else {
                NotificationUtil.notifyWaybillMsg(context, "", content, waybillNumber)
            }
        }
    }

    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage?) {
        Log.d(tag, "onNotificationMessageArrived")
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
        Log.d(tag, "onReceiveServicePid")
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {}
    override fun onReceiveClientId(context: Context?, clientId: String?) {}
    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage?) {}
    override fun onReceiveCommandResult(context: Context?, message: GTCmdMessage?) {}
}
