/*
 * Tests that ViewPoundActivity loads the pound photos of the waybill number passed under
 * BILL_NUM_KEY. A waybill with no photos, and a server store with no pounds table, both show the
 * same no-photos toast and leave the list empty. open starts the screen with that extra and
 * returns its RecyclerView.
 */
package com.torvanex.receipt.ui.waybill

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class ViewPoundActivityTest : AppTest() {

    private fun open(number: String): RecyclerView {
        val intent = Intent(RuntimeEnvironment.getApplication(), ViewPoundActivity::class.java)
            .putExtra(ViewPoundActivity.BILL_NUM_KEY, number)
        return start(ViewPoundActivity::class.java, intent).findViewById(R.id.rv)
    }

    @Test
    fun poundPhotosOfTheWaybillAreLoaded() {
        val rv = open("YD20001")
        // Both the adapter count and the laid-out children must reach 2 before any row's image is
        // checked.
        waitUntil { rv.adapter!!.itemCount == 2 && rv.childCount == 2 }
        for (i in 0..1) {
            // Images arrive asynchronously, so each row's drawable is waited for on its own.
            waitUntil { rv.getChildAt(i).findViewById<ImageView>(R.id.iv_pounds_pic).drawable != null }
        }
    }

    @Test
    fun noPhotosOrAServerFailureSayThereAreNone() {
        val rv = open("YD20002")
        waitUntil { lastToast() == "暂无磅单照片" }
        assertEquals(0, rv.adapter!!.itemCount)

        ShadowToast.reset()
        // Removing the pounds table makes the lookup fail on the server. The finally block puts it
        // back so later tests still see it.
        val pounds = server.db().remove("pounds")
        try {
            open("YD20001")
            waitUntil { lastToast() == "暂无磅单照片" }
            // One toast comes from YD20002 and one from the failed load. The count of 2 proves
            // that a fresh toast matched, not the earlier one.
            assertEquals(2, ShadowToast.shownToastCount())
        } finally {
            server.db()["pounds"] = pounds
        }
    }
}
