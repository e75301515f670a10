/*
 * Posts system and waybill notifications through xutil's NotificationUtils. Each call builds a
 * one-shot activity PendingIntent whose request code is the current msgId, posts the notification
 * under that same id, then advances msgId, so successive notifications and their tap intents stay
 * separate. System messages open MainActivity on a page chosen by whether a userId is stored.
 * Waybill messages open ReceiptActivity with the bill number.
 */
package com.torvanex.receipt.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.main.MainActivity
import com.torvanex.receipt.ui.receipt.ReceiptActivity
import com.xuexiang.xutil.app.notify.NotificationUtils

object NotificationUtil {

    /**
     * 展示到通知栏的消息ID
     */
    private var msgId = 0

    /**
     * 通知振动模式
     */
    private val VIBRATE_PATTEN = arrayOf<Long>(100, 200, 300, 400, 500, 400, 300, 200, 400)

    /**
     * 显示系统消息
     */
    fun notifySystemMsg(context: Context, title: String, content: String) {
        val intent = Intent(context, MainActivity::class.java)
        // The message tab is page 2 for a customer and page 1 for a purchasing user (userId stored).
        intent.putExtra("CURRENT_PAGE", if (TextUtils.isEmpty(MMKV.defaultMMKV().getString(MMKConstant.USERID, null))) 2 else 1)
        // FLAG_ONE_SHOT lets this pending intent be sent only once; the request code is the
        // notification's own id, so each notification keeps its own intent.
        val pendingIntent = PendingIntent.getActivity(context, msgId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        // The post-increment passes the id already used as the request code above, then advances
        // it for the next call.
        val showBuilder = NotificationUtils.buildSimple(
                msgId++,
                R.mipmap.icon_client,
                "系统消息 $title",
                content,
                pendingIntent)
        // Each method uses its own channel id, so system and waybill messages land on separate
        // channels. Only system messages set a vibration pattern, which is converted from boxed
        // Long values to a LongArray.
        showBuilder
                .setChannelId("系统消息")
                .setChannelName("恒达系统消息")
                .setIsShowWhen(true)
                .setBigIcon(R.mipmap.icon_client)
                .setVibratePatten(VIBRATE_PATTEN.toLongArray())
                .show()
    }

    /**
     * 显示运单消息
     */
    fun notifyWaybillMsg(context: Context, title: String, content: String, billNum: String) {
        val intent = Intent(context, ReceiptActivity::class.java)
        intent.putExtra( "WAYBILL_NUM_KEY",billNum)

        val pendingIntent = PendingIntent.getActivity(context, msgId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val showBuilder = NotificationUtils.buildSimple(
                msgId++,
                R.mipmap.icon_client,
                "运单消息 $title",
                content,
                pendingIntent)
        showBuilder
                .setChannelId("运单消息")
                .setChannelName("恒达运单消息")
                .setIsShowWhen(true)
                .setBigIcon(R.mipmap.icon_client)
                .show()
    }
}
