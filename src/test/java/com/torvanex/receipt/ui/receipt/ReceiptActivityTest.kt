/*
 * Tests the receipt confirmation screen for a waybill. It covers the shipment details shown,
 * adding photos through the picture selector, previewing and deleting them, choosing condition
 * radio buttons and a rating, and confirming. pickPhoto answers the selector's launch with a
 * result carrying a solid-colour JPEG written to the cache. Each picked photo is uploaded at once,
 * so the server's file count grows with each pick. After confirming, the test reads the receipt
 * stored on the server and checks the fields sent and that the kept photo's bytes match. It also
 * checks that the waybill's status is 5, that the plate left the queue and that MainActivity
 * opens.
 */
package com.torvanex.receipt.ui.receipt

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.views
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.main.MainActivity
import com.torvanex.receipt.ui.photo.PhotoActivity
import com.wildma.pictureselector.PictureBean
import com.wildma.pictureselector.PictureSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class ReceiptActivityTest : AppTest() {

    private fun open(number: String) =
        start(ReceiptActivity::class.java, Intent().putExtra(ReceiptActivity.WAYBILL_NUM_KEY, number))

    // Taps the add-photo cell and hands back a picked image file the way the picker returns it.
    private fun pickPhoto(activity: ReceiptActivity, color: Int) {
        val images = activity.findViewById<RecyclerView>(R.id.image_rv)
        // The last cell of the image list is the add-photo cell, so count − 1 addresses it.
        val count = images.adapter!!.itemCount
        images.findViewHolderForAdapterPosition(count - 1)!!.itemView.performClick()
        val pick = nextStarted(activity)!!
        assertEquals(PictureSelectActivity::class.java.name, pick.component!!.className)
        // The colour is in the file name so that a later check can tell which picture the server
        // kept.
        val file = File(activity.cacheDir, "pick$color.jpg")
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result carries a PictureBean under "picture_result", the key and type the activity
        // reads back.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
            Intent().putExtra("picture_result", PictureBean(file.path, Uri.fromFile(file))))
        // Each accepted photo adds one cell to the list.
        waitUntil { images.adapter!!.itemCount == count + 1 }
        settle(100)
    }

    @Test
    fun confirmsReceiptWithPhotosConditionsAndRating() {
        loginAs(CUSTOMER)
        val activity = open("YD20001")
        waitUntil { texts(activity).contains("单据号：FH20001-2") }
        val shown = texts(activity)
        for (t in listOf("运单号：YD20001", "恒通钢材贸易有限公司", "鲁A12345", "单据号：FH20001-1", "盘螺",
                "材质：HRB400E", "17.000(吨)", "冷轧板", "23.250(吨)")) assertTrue(t, shown.contains(t))

        val stored = server.files().size
        pickPhoto(activity, Color.RED)
        pickPhoto(activity, Color.BLUE)
        val images = activity.findViewById<RecyclerView>(R.id.image_rv)
        // Both picks were uploaded when added, before any confirmation.
        assertEquals(stored + 2, server.files().size)
        images.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = nextStarted(activity)!!
        assertEquals(PhotoActivity::class.java.name, preview.component!!.className)
        val photo = start(PhotoActivity::class.java, preview)
        assertNotNull(photo.findViewById<ImageView>(R.id.image).drawable)
        // Position 1 holds the earlier red photo, because newer photos are listed first; deleting
        // it leaves the blue photo and the add cell.
        images.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ic_del).performClick()
        settle(100)
        assertEquals(2, images.adapter!!.itemCount)

        for (id in listOf(R.id.rb_gx_yes, R.id.rb_gbad_yes, R.id.rb_sx_yes, R.id.rb_ps_z, R.id.rb_td_yb)) {
            activity.findViewById<RadioButton>(id).performClick()
        }
        // Confirming without a rating is refused with a toast and stores nothing.
        action(activity, "确认收货").performClick()
        // A fixed settle rather than a wait, since the check is that nothing is sent.
        settle(300)
        assertEquals("评分不能为空", lastToast())
        assertTrue(server.db().getJSONArray("receipts").isEmpty())

        activity.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        action(activity, "确认收货").performClick()
        waitUntil { activity.isFinishing }
        val sent = server.db().getJSONArray("receipts").getJSONObject(0)
        assertEquals(4, sent.getIntValue("levelNumber"))
        assertEquals(listOf("1", "1", "0", "1", "5", "1"), listOf("isDeformation", "isDamage", "isSeepage",
            "isRust", "onTimeDelivery", "serviceAttitude").map { sent.getString(it) })
        val urls = sent.getJSONArray("credentialsImg")
        assertEquals(1, urls.size)
        // The URL's last path segment is the key under which the server saved the upload.
        val kept = server.files()[urls.getString(0).substringAfterLast("/")]!! // the later photo, listed first
        assertTrue(kept.contentEquals(File(activity.cacheDir, "pick${Color.BLUE}.jpg").readBytes()))
        assertEquals(5, server.db().getJSONArray("waybills").map { it as JSONObject }
            .first { it.getString("waybillNumber") == "YD20001" }.getIntValue("waybillStatus"))
        // Confirmation also removes the vehicle's plate from the server queue.
        assertFalse(server.db().getJSONArray("queue").contains("鲁A12345"))
        assertEquals(MainActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun unknownWaybillToastsAndCloses() {
        loginAs(CUSTOMER)
        val activity = open("YD99999")
        // The activity finishes by itself when the waybill lookup finds nothing.
        waitUntil { activity.isFinishing }
        assertEquals("没有查询到相应的运单信息", lastToast())
    }
}

/**
 * The text of every TextView under the decor view, used for membership checks.
 */
private fun texts(activity: Activity) = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

/**
 * Finds a button by its exact label rather than by id.
 */
private fun action(activity: Activity, text: String) =
    views(activity.window.decorView).filterIsInstance<TextView>().first { it.text == text }
