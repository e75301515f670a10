/*
 * Fetches the track points of one waybill, draws them on a map and can replay them with a moving
 * marker. onCreate builds the map view and calls getTrack. Once the request has filled points,
 * drawTrack draws a line with start and end markers, and it draws again whenever the radio group
 * changes. Checking displaybtn starts replayTask on a main-thread handler, which moves a marker
 * along points one step per REPLAY_INTERVAL. Unchecking it, whether the user does so or replayTask
 * does at the end, cancels the task and removes the marker. The MapView receives the activity's
 * lifecycle calls.
 */
package com.torvanex.receipt.ui.pathrecord

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.rxLifeScope
import com.alibaba.fastjson.JSON
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityRecordDisplayBinding
import com.torvanex.receipt.model.PathRecordModel
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.Url
import com.torvanex.receipt.util.toastException
import com.xuexiang.xutil.tip.ToastUtils
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse

/**
 * 车辆轨迹：取运单的轨迹点画在地图上，可切换原始/纠偏轨迹，可回放
 */
class RecordShowActivity : AppCompatActivity() {

    companion object {
        const val BILL_ID = "BILL_ID"
        const val CAR_NUM = "CAR_NUM"
        //回放时每一步的间隔
        private const val REPLAY_INTERVAL = 300L
    }

    private lateinit var binding: ActivityRecordDisplayBinding
    private lateinit var mapView: MapView
    private lateinit var aMap: AMap
    private val loadingDialog by lazy { LoadingDialogFactory.getDialog(this) }

    /**
     * Filled by getTrack. While it is empty, drawTrack returns at once and startReplay refuses to
     * start.
     */
    private val points = mutableListOf<LatLng>()
    private var polyline: Polyline? = null
    private var startMarker: Marker? = null
    private var endMarker: Marker? = null
    private var replayMarker: Marker? = null
    /**
     * Index of the next point that replayTask moves the marker to; startReplay resets it to 0.
     */
    private var replayIndex = 0
    private val handler = Handler(Looper.getMainLooper())

    /**
     * With 3 points it moves the marker to points 0, 1 and 2 at 0, 300 and 600 ms. At 900 ms it
     * unchecks displaybtn, whose listener calls stopReplay to remove the marker.
     */
    private val replayTask = object : Runnable {
        override fun run() {
            if (replayIndex >= points.size) {
                binding.displaybtn.isChecked = false
                return
            }
            replayMarker?.setPosition(points[replayIndex++])
            handler.postDelayed(this, REPLAY_INTERVAL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_record_display)
        binding.titleCenter.text = intent.getStringExtra(CAR_NUM)
        binding.titleLlyBack.setOnClickListener { finish() }

        // The map goes under the other views of the map area.
        mapView = MapView(this)
        binding.rlMapRoot.addView(
            mapView, 0,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // The MapView gets onCreate before getMap is called, matching the onResume, onPause,
        // onSaveInstanceState and onDestroy calls passed on below.
        mapView.onCreate(savedInstanceState)
        aMap = mapView.getMap()

        // Switching between the raw and grasp buttons redraws the line in the other colour; before
        // the track has loaded, drawTrack returns at once.
        binding.recordShowActivityTraceGroup.setOnCheckedChangeListener { _, _ -> drawTrack() }
        binding.displaybtn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) startReplay() else stopReplay()
        }
        getTrack()
    }

    /**
     * The four lambdas are the request body, the error handler that toasts the failure, and the
     * start and end hooks that show and dismiss the loading dialog.
     */
    private fun getTrack() = rxLifeScope.launch({
        val response = RxHttp.get(Url.carTrackApp)
            .add("id", intent.getStringExtra(BILL_ID))
            .toResponse<String>()
            .await()
        // Points without a usable longitude and latitude are left out.
        JSON.parseArray(response.data, PathRecordModel::class.java).orEmpty().forEach {
            val lat = it.lat?.toDoubleOrNull()
            val lon = it.lon?.toDoubleOrNull()
            if (lat != null && lon != null) points.add(LatLng(lat, lon))
        }
        // The same toast appears whether the server sent no points or every point was dropped.
        if (points.isEmpty()) {
            ToastUtils.toast("该运单暂无轨迹")
        } else {
            drawTrack()
        }
    }, {
        toastException(it)
    }, {
        loadingDialog.show()
    }, {
        loadingDialog.dismiss()
    })

    /**
     * 画轨迹线、起点和终点，并把镜头移到整条轨迹。
     * 纠偏轨迹由地图的纠偏服务给出；这里没有纠偏服务，两种轨迹用同一组点，只是线的颜色不同。
     */
    private fun drawTrack() {
        if (points.isEmpty()) return
        val grasp = binding.recordShowActivityGraspRadioButton.isChecked
        // Removing the previous line and markers first stops a redraw after a radio change from
        // stacking overlays.
        polyline?.remove()
        startMarker?.remove()
        endMarker?.remove()
        polyline = aMap.addPolyline(
            PolylineOptions().addAll(points).width(12f)
                .color(if (grasp) Color.GREEN else Color.BLUE)
        )
        startMarker = aMap.addMarker(MarkerOptions().position(points.first()).title("起点"))
        endMarker = aMap.addMarker(MarkerOptions().position(points.last()).title("终点"))
        val bounds = LatLngBounds.Builder()
        points.forEach { bounds.include(it) }
        // The camera is fitted to the box around all points with 100 px of padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100))
    }

    private fun startReplay() {
        if (points.isEmpty()) {
            ToastUtils.toast("该运单暂无轨迹")
            // Unchecking here fires the button's listener, so stopReplay runs and leaves no marker
            // and no pending task.
            binding.displaybtn.isChecked = false
            return
        }
        // A replay always starts from the first point, with a marker titled with the plate number
        // from CAR_NUM.
        replayIndex = 0
        replayMarker = aMap.addMarker(
            MarkerOptions().position(points.first()).title(intent.getStringExtra(CAR_NUM))
        )
        // post runs the first step without delay; later steps are spaced by REPLAY_INTERVAL.
        handler.post(replayTask)
    }

    private fun stopReplay() {
        // Cancelling the pending step ends the replay loop before the marker is removed and
        // cleared.
        handler.removeCallbacks(replayTask)
        replayMarker?.remove()
        replayMarker = null
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending replay step is cancelled so that it cannot run after the map is destroyed.
        handler.removeCallbacks(replayTask)
        mapView.onDestroy()
        loadingDialog.recycle()
    }
}
