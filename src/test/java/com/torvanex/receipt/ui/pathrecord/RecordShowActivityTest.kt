/*
 * Opens the track screen for a waybill and checks what it draws on an AMap map. It draws a
 * polyline of the track points and start and end markers. The line changes colour when the grasp
 * option is chosen, and a replay toggle moves a vehicle marker along the line as main-looper time
 * passes. The helpers reach into the activity: map() takes the MapView as the first child of
 * rl_map_root, line() reads the private polyline field by reflection, and marks() renders each
 * screen marker as "title@lat,lon" so whole lists can be compared. The second test adds malformed
 * points to the server's track table.
 */
package com.torvanex.receipt.ui.pathrecord

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton
import com.alibaba.fastjson.JSONObject
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polyline
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class RecordShowActivityTest : AppTest() {

    private fun open(id: String, plate: String = "鲁A12345"): RecordShowActivity = start(
        RecordShowActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), RecordShowActivity::class.java)
            .putExtra(RecordShowActivity.BILL_ID, id).putExtra(RecordShowActivity.CAR_NUM, plate)
    )

    /**
     * Depends on the MapView being child 0 of the map root layout.
     */
    private fun map(a: RecordShowActivity): AMap = ((a.findViewById<ViewGroup>(R.id.rl_map_root)).getChildAt(0) as MapView).map

    /**
     * Reflection on the field name "polyline"; renaming that field makes this helper throw
     * NoSuchFieldException. The value is null until a track has been drawn.
     */
    private fun line(a: RecordShowActivity): Polyline? =
        RecordShowActivity::class.java.getDeclaredField("polyline").apply { isAccessible = true }.get(a) as Polyline?

    private fun marks(a: RecordShowActivity) = map(a).mapScreenMarkers.map { "${it.title}@${it.position.latitude},${it.position.longitude}" }

    @Test
    fun trackOfTheWaybillOnTheMapWithChoiceAndReplay() {
        val a = open("1")
        assertEquals("鲁A12345", a.findViewById<TextView>(R.id.title_center).text.toString())
        // The track is loaded asynchronously, so the test polls until the polyline exists.
        waitUntil { line(a) != null }
        assertEquals(5, line(a)!!.points.size)
        assertEquals(Color.BLUE, line(a)!!.color)
        assertEquals(listOf("起点@36.65,117.0", "终点@36.682,117.048"), marks(a))

        a.findViewById<View>(R.id.record_show_activity_grasp_radio_button).performClick()
        assertEquals(Color.GREEN, line(a)!!.color)
        assertEquals(2, marks(a).size)

        val toggle = a.findViewById<ToggleButton>(R.id.displaybtn)
        toggle.performClick()
        // Replay adds a third marker titled with the plate, placed on the first track point.
        assertEquals("鲁A12345@36.65,117.0", marks(a)[2])
        // Robolectric's main looper only runs posted replay steps when advanced; 650 ms moves the
        // vehicle marker on to 36.666,117.024.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(650))
        assertEquals("鲁A12345@36.666,117.024", marks(a)[2])
        toggle.performClick()
        // A second click stops the replay and removes the vehicle marker, leaving start and end.
        assertEquals(2, marks(a).size)
        toggle.performClick()
        // Three seconds lets the replay run to its end, after which the toggle is unchecked again
        // and the vehicle marker is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(toggle.isChecked)
        assertEquals(2, marks(a).size)

        a.findViewById<View>(R.id.title_lly_back).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun unusablePointsAreLeftOutAndNoneSaysSo() {
        val tracks = server.db().getJSONArray("tracks")
        // Of five points, an empty latitude, a non-numeric latitude and a null longitude must be
        // skipped, leaving only the first and the last.
        for ((lat, lon) in listOf("36.1" to "117.1", "" to "117.2", "north" to "117.3", "36.4" to null, "36.5" to "117.5")) {
            tracks.add(JSONObject().fluentPut("waybillId", "3").fluentPut("lat", lat).fluentPut("lon", lon))
        }
        val a = open("3")
        waitUntil { line(a) != null }
        assertEquals(listOf(LatLng(36.1, 117.1), LatLng(36.5, 117.5)), line(a)!!.points)

        val none = open("2")
        waitUntil { lastToast() == "该运单暂无轨迹" }
        assertNull(line(none))
        // With no track, a click on the toggle leaves it unchecked and adds no marker.
        none.findViewById<ToggleButton>(R.id.displaybtn).performClick()
        assertFalse(none.findViewById<ToggleButton>(R.id.displaybtn).isChecked)
        assertTrue(marks(none).isEmpty())
    }
}
