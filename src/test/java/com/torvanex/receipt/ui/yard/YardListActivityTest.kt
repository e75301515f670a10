/*
 * Tests the yard list and yard form screens for one account. Open members choose the account, the
 * owner field and value that mark its yards in the server store, the list and form classes, and
 * the list's API path, so a subclass can run the same tests for another account. Each test logs in
 * through openList or loginAs, drives the screens, and checks both the UI and the server's yards
 * table, restoring any table it changes. The top-level helpers read a screen's data binding, a
 * list's adapter data and laid-out rows, and simulate pull gestures. locationOn runs before each
 * test so that location services report as on.
 */
package com.torvanex.receipt.ui.yard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.torvanex.receipt.AppTest
import com.torvanex.receipt.views
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityYardListBinding
import com.torvanex.receipt.databinding.ActivityYardMainBinding
import com.torvanex.receipt.model.YardModel
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.yard.cg.MaintenanceYardCGActivity
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The binding of an activity's content view. */
fun <B : ViewDataBinding> Activity.binding(): B =
    DataBindingUtil.getBinding(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

/**
 * Reads the adapter's own data list rather than views, so it counts rows that were never laid out.
 * The cast expects a SimpleDelegateAdapter.
 */
@Suppress("UNCHECKED_CAST")
fun <T> RecyclerView.rows(): List<T> = (adapter as SimpleDelegateAdapter<T>).data

fun RecyclerView.row(position: Int): View {
    // Unlike the row() in the waybill tests, this returns the holder the list really shows. It
    // scrolls to [position], then measures and lays out at the list's current size so that the
    // holder exists and clicks reach the list's own listeners.
    scrollToPosition(position)
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(left, top, right, bottom)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Drags [layout] up from the end of its list (next page), or down from its top (refresh). */
fun pull(layout: ViewGroup, list: RecyclerView, up: Boolean = true) {
    // Up pulls start with the list at its last row and down pulls at its first, so the gesture
    // happens at that edge.
    list.scrollToPosition(if (up) list.adapter!!.itemCount - 1 else 0)
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    val t = SystemClock.uptimeMillis()
    // Up drags from y=400 to 0 and down from 0 to 400, each with one move at 300 or 100 in
    // between, all at x=10.
    val ys = if (up) listOf(400f, 300f, 0f) else listOf(0f, 100f, 400f)
    for ((action, y) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).zip(ys)) {
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
    }
}

/** Yard list and form jobs, for the customer user here and for the purchasing user in cg. */
open class YardListActivityTest : AppTest() {
    open val account = CUSTOMER
    /**
     * Field name and value that mark a yard as this account's in the server yards table.
     */
    open val owner = "customerId" to "1052"
    open val list: Class<out Activity> = YardListActivity::class.java
    open val form: Class<out Activity> = MaintenanceYardActivity::class.java
    /**
     * Path the server is told to fail, so that a list page request fails.
     */
    open val listPath = "api/saleBuyLocation/listApp"

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reads the server's yards table afresh on every use, so it reflects saves and removals.
     */
    private val yards get() = server.db().getJSONArray("yards").map { it as JSONObject }

    @Before
    fun locationOn() {
        // Turns on location and the GPS provider before each test, so the form's GPS requests
        // register.
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setLocationEnabled(true)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /**
     * Delivers a fix through the GPS provider to whatever listens on it, timestamped now.
     */
    fun feedFix(lat: Double, lon: Double) {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() })
    }

    fun openList(): Pair<Activity, ActivityYardListBinding> {
        loginAs(account)
        val activity = start(list)
        val b = activity.binding<ActivityYardListBinding>()
        waitUntil { b.rv.rows<YardModel>().isNotEmpty() }
        return activity to b
    }

    fun actions(title: TitleBar): List<View> = views(title).filter { it.tag is TitleBar.Action }

    /** The longitude of the form's latest location fix, null before one. */
    fun fixed(form: Activity) =
        if (form is MaintenanceYardActivity) form.goodsLongitude else (form as MaintenanceYardCGActivity).goodsLongitude

    @Test
    fun listPagesAndShowsEmptyState() {
        val (_, b) = openList()
        val mine = yards.count { it.getString(owner.first) == owner.second }
        // Pages hold 10 rows, so the first load shows min(10, mine). With more yards, one pull up
        // must bring the count to mine.
        assertEquals(minOf(10, mine), b.rv.rows<YardModel>().size)
        if (mine > 10) {
            pull(b.refreshLayout, b.rv)
            waitUntil { b.rv.rows<YardModel>().size == mine }
        }
        assertEquals(View.GONE, b.rlEmpty.visibility)

        val all = server.db().getJSONArray("yards")
        val kept = ArrayList(all)
        // Removing every yard of this owner makes a newly started list empty. kept holds the copy
        // that is restored afterwards.
        all.removeIf { (it as JSONObject).getString(owner.first) == owner.second }
        val empty = start(list).binding<ActivityYardListBinding>()
        waitUntil { empty.rlEmpty.visibility == View.VISIBLE }
        // The empty state replaces the list, and the right-hand remove button hides too.
        assertEquals(View.GONE, empty.refreshLayout.visibility)
        assertEquals(View.GONE, empty.tvRight.visibility)
        all.clear()
        all.addAll(kept)
    }

    @Test
    fun failedPageIsShownAndAskedForAgain() {
        val all = server.db().getJSONArray("yards")
        val kept = ArrayList(all)
        // Tops the owner's yards up to 25, which is three pages of 10, 10 and 5.
        repeat(25 - yards.count { it.getString(owner.first) == owner.second }) {
            all.add(JSONObject().fluentPut("id", "more$it").fluentPut(owner.first, owner.second).fluentPut("goodsName", "堆场$it"))
        }
        try {
            val mine = yards.filter { it.getString(owner.first) == owner.second }.map { it.getString("id") }
            val (_, b) = openList()
            // The second page request fails, so a toast must show.
            server.fail(listPath)
            pull(b.refreshLayout, b.rv)
            waitUntil { lastToast() != null }
            server.fail(null)
            pull(b.refreshLayout, b.rv)
            // The retry must ask for page 2 again rather than skip to page 3. Afterwards the list
            // holds exactly the first 20 of this owner's yards in server order.
            waitUntil { b.rv.rows<YardModel>().size > 10 }
            assertEquals(mine.take(20), b.rv.rows<YardModel>().map { it.id })
        } finally {
            server.fail(null)
            all.clear()
            all.addAll(kept)
        }
    }

    @Test
    fun addAsksForLocationTakesFixAndRefreshesList() {
        val (listActivity, b) = openList()
        b.btnYardAdd.performClick()
        val intent = nextStarted(listActivity)!!
        assertEquals(form.name, intent.component!!.className)
        val activity = start(form, intent)
        val dialog = ShadowDialog.getLatestDialog()
        // A new form first shows the permission dialog. Confirming it must request fine location.
        assertEquals(activity.getString(R.string.permission_title), dialog.findViewById<TextView>(R.id.title_show).text)
        dialog.findViewById<View>(R.id.commit_btn).performClick()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // After the grant, pausing and resuming the form lets it begin locating with the
        // permission it now holds.
        started.last().pause().resume()

        feedFix(36.9, 118.1)
        val f = activity.binding<ActivityYardMainBinding>()
        f.etYardName.setText("新堆场")
        f.etYardBz.setText("东门")
        // The form keeps the fix's longitude as a string. Waiting for it before saving avoids the
        // missing-fix refusal.
        waitUntil { fixed(activity) == "118.1" }
        f.btnNew.performClick()
        waitUntil { activity.isFinishing }
        val added = yards.first { it.getString("goodsName") == "新堆场" }
        assertEquals(owner.second, added.getString(owner.first))
        assertEquals("东门", added.getString("remarks"))
        assertEquals(118.1, added.getDouble("goodsLongitude"), 1e-6)
        // Latitude is stored under goodsDimension.
        assertEquals(36.9, added.getDouble("goodsDimension"), 1e-6)
        // After the form finishes, the list reloads with the new yard first.
        waitUntil { b.rv.rows<YardModel>().firstOrNull()?.goodsName == "新堆场" }
    }

    @Test
    fun rowOpensDetailAndEditsOpenYard() {
        val (listActivity, b) = openList()
        val rows = b.rv.rows<YardModel>()
        // A yard with a stateOpinon text opens with its message shown and no title actions.
        b.rv.row(rows.indexOfFirst { !it.stateOpinon.isNullOrEmpty() }).performClick()
        val judged = start(form, nextStarted(listActivity)).binding<ActivityYardMainBinding>()
        assertEquals(View.VISIBLE, judged.llMsg.visibility)
        assertTrue(judged.tvMsg.text.isNotEmpty())
        assertTrue(actions(judged.title).isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A yard with goodsState "0" opens in detail mode with one title action that edits it.
        val open = rows.first { it.goodsState == "0" }
        b.rv.row(rows.indexOf(open)).performClick()
        val intent = nextStarted(listActivity)!!
        assertEquals(MaintenanceYardActivity.DetailEnterFlag, intent.getStringExtra("enterFlag"))
        val activity = start(form, intent)
        val f = activity.binding<ActivityYardMainBinding>()
        // Exactly one marker sits at the stored position, and the fields are shown read-only.
        val marker = f.map.map.mapScreenMarkers.single()
        assertEquals(open.goodsDimension!!.toDouble(), marker.position.latitude, 1e-6)
        assertEquals(open.goodsName, f.etYardName.text.toString())
        assertEquals(open.remarks, f.etYardBz.text.toString())
        assertFalse(f.etYardName.isEnabled || f.etYardBz.isEnabled)
        assertEquals(View.GONE, f.llMsg.visibility)
        // With permission held, the detail view still shows only the stored position.
        assertFalse(f.map.map.isMyLocationEnabled)
        assertEquals(15f, f.map.map.cameraPosition.zoom)
        // Viewing a detail registers no GPS request.
        assertTrue(shadowOf(app.getSystemService(LocationManager::class.java)).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())

        // The single title action switches to edit mode: fields enable, the stored marker clears,
        // and a new fix is taken.
        actions(f.title).single().performClick()
        assertTrue(f.etYardName.isEnabled)
        assertTrue(f.map.map.mapScreenMarkers.isEmpty())
        feedFix(35.5, 117.5)
        f.etYardName.setText("改名堆场")
        waitUntil { fixed(activity) == "117.5" }
        // Submitting updates the same id in place rather than adding a yard.
        f.btnSubmit.performClick()
        waitUntil { activity.isFinishing }
        val saved = yards.first { it.getString("id") == open.id }
        assertEquals("改名堆场", saved.getString("goodsName"))
        assertEquals(117.5, saved.getDouble("goodsLongitude"), 1e-6)
    }

    @Test
    fun removeModeMarksAsksAndRemoves() {
        val (listActivity, b) = openList()
        val mine = yards.count { it.getString(owner.first) == owner.second }
        if (mine > 10) {
            pull(b.refreshLayout, b.rv)
            waitUntil { b.rv.rows<YardModel>().size == mine }
        }
        // tvRight toggles remove mode, and its text reads 取消 while the mode is on.
        b.tvRight.performClick()
        assertEquals("取消", b.tvRight.text.toString())
        val first = b.rv.rows<YardModel>()[0]
        // In remove mode a row click marks the row and asks for confirmation. Cancel unmarks it
        // and keeps the yard.
        b.rv.row(0).performClick()
        settle(100)
        assertEquals(View.VISIBLE, b.rv.row(0).findViewById<View>(R.id.yard_check).visibility)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_btn).performClick()
        settle(100)
        assertEquals(View.GONE, b.rv.row(0).findViewById<View>(R.id.yard_check).visibility)
        assertNotNull(yards.firstOrNull { it.getString("id") == first.id })

        // After a removal the list reloads from page 1 and never shows a later page alone.
        val shown = ArrayList<Int>()
        // Records the row count at each full data change, to catch a later page being shown alone
        // before page 1 arrives.
        b.rv.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { shown.add(b.rv.rows<YardModel>().size) }
        })
        b.rv.row(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.commit_btn).performClick()
        waitUntil { b.rv.rows<YardModel>().size == minOf(10, mine - 1) }
        settle()
        // Every recorded count must be at least a full first page, min(10, mine - 1).
        assertTrue("$shown", shown.all { it >= minOf(10, mine - 1) })
        assertTrue(b.rv.rows<YardModel>().none { it.id == first.id })
        assertNull(yards.firstOrNull { it.getString("id") == first.id })
        assertEquals("删除成功", lastToast())

        // Toggling twice returns the text to 删除. A row click then opens the form again instead of
        // marking the row.
        b.tvRight.performClick()
        assertEquals("取消", b.tvRight.text.toString())
        b.tvRight.performClick()
        assertEquals("删除", b.tvRight.text.toString())
        b.rv.row(0).performClick()
        assertEquals(form.name, nextStarted(listActivity)!!.component!!.className)
    }

    @Test
    fun formLocatesWithOneClientAndStopsItWhenClosed() {
        loginAs(account)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // "NEW" opens the form to add a yard, which starts locating because permission is already
        // granted.
        start(form, Intent().putExtra("enterFlag", "NEW"))
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        // Two pause/resume cycles must not add requests: exactly one GPS request stays registered.
        started.last().pause().resume().pause().resume()
        assertEquals(1, lm.getLocationRequests(LocationManager.GPS_PROVIDER).size)
        // removeLast also takes the form out of started. Destroying it must leave no GPS request
        // behind.
        started.removeLast().pause().stop().destroy()
        assertTrue(lm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun formRefusesEmptyNameAndMissingFix() {
        loginAs(account)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = start(form, Intent().putExtra("enterFlag", "NEW"))
        val f = activity.binding<ActivityYardMainBinding>()
        val before = yards.size
        // An empty name is refused first. With a name but no fix, the form refuses again and shows
        // a dialog.
        f.btnNew.performClick()
        assertEquals(activity.getString(R.string.yard_name_noempty), lastToast())
        f.etYardName.setText("无定位堆场")
        f.btnNew.performClick()
        assertEquals(activity.getString(R.string.yard_location_fail), lastToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Lets any pending work run, then checks that nothing was saved and the form is still
        // open.
        settle(300)
        assertEquals(before, yards.size)
        assertFalse(activity.isFinishing)
    }
}

