/*
 * Handles Getui push callbacks and shows a local notification for each pass-through message whose
 * payload is non-empty. onReceiveMessageData logs the message and passes it to showNotify.
 * showNotify parses the payload and reads content and waybillNumber. Every other callback has an
 * empty body.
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

/**
 * 推送服务
 */
class PushService : GTIntentService(){

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {

    }

    override fun onReceiveMessageData(context: Context?, message: GTTransmitMessage?) {
        // toJSONString serializes the whole message object, so the log line carries its readable
        // properties, payload included.
        Log.d("PUSH_LOG", "onReceiveMessageData,p1=${JSON.toJSONString(message)}")
        showNotify(context, message)
    }

    private fun showNotify(context: Context?, message: GTTransmitMessage?) {
        if (context != null && message != null) {
            val json = String(message.payload)
            if (TextUtils.isEmpty(json)){
                return
            }
            // The payload is expected to hold a JSON object, and getString returns null for either
            // key when it is absent.
            val jsonObject = JSON.parseObject(json)
            val content = jsonObject.getString("content")
            val waybillNumber = jsonObject.getString("waybillNumber")
            // An empty or missing waybillNumber gives a general system notification. Otherwise the
            // number is passed along with the content.
            if (TextUtils.isEmpty(waybillNumber)) {
                NotificationUtil.notifySystemMsg(context, "", content)
            } else {
                NotificationUtil.notifyWaybillMsg(context, "", content, waybillNumber)
            }
        }
    }

    override fun onReceiveClientId(context: Context?, clientId: String?) {

    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {

    }

    override fun onReceiveCommandResult(context: Context?, message: GTCmdMessage?) {

    }

    override fun onNotificationMessageArrived(
        context: Context?,
        message: GTNotificationMessage?
    ) {

    }

    override fun onNotificationMessageClicked(
        context: Context?,
        message: GTNotificationMessage?
    ) {

    }
}
