/*
 * Opens CarTrackActivity with or without BILL_ID and reads the last URL its WebView loaded. The
 * waybill id goes into the map page URL as ?id=, and with no id nothing is loaded.
 */
package com.torvanex.receipt.ui.carTrack

import android.content.Intent
import android.webkit.WebView
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class CarTrackActivityTest : AppTest() {

    private fun loaded(id: String?): String? {
        val intent = Intent(RuntimeEnvironment.getApplication(), CarTrackActivity::class.java)
        if (id != null) intent.putExtra(CarTrackActivity.BILL_ID, id)
        return shadowOf(start(CarTrackActivity::class.java, intent).findViewById<WebView>(R.id.web)).lastLoadedUrl
    }

    @Test
    fun webTrackPageOfTheWaybill() {
        assertTrue(loaded("5")!!.endsWith("/api/sale/customer/map?id=5"))
        assertNull(loaded(null))
    }
}
