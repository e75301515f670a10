/*
 * Lets the user create a yard location on an AMap map, or view and edit one. The intent extra
 * "enterFlag" picks the mode in onCreate: NEW starts locating at once, while DETAIL shows the
 * stored coordinates as a marker with read-only fields. In DETAIL mode the edit action appears
 * only for goodsState "0". Each successful location callback overwrites the address, region and
 * coordinate fields, and onClick reads them to call addYard, which posts to the add or edit
 * endpoint chosen by enterFlag. goResult finishes the screen only on code 0, and the activity
 * passes its lifecycle callbacks on to the MapView.
 */
package com.torvanex.receipt.ui.yard.cg

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.rxLifeScope
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityYardMainBinding
import com.torvanex.receipt.model.YardModel
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.LogUtil
import com.torvanex.receipt.util.PermissionUtil
import com.torvanex.receipt.util.Url
import com.torvanex.receipt.util.getCustomerId
import com.torvanex.receipt.util.getCustomerName
import com.torvanex.receipt.util.toastException
import com.torvanex.receipt.util.http.BaseResponse
import com.torvanex.receipt.util.http.ResponseParser
import com.torvanex.receipt.view.DialogCreator
import com.pgyer.pgyersdk.PgyerSDKManager
import com.tencent.mmkv.MMKV
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xutil.tip.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * The activity is itself the location listener and the click listener, so startLocation and the
 * three buttons all register `this`.
 */
class MaintenanceYardCGActivity : AppCompatActivity(), AMapLocationListener, View.OnClickListener {
    /**
     * Read from the intent's "enterFlag" extra and compared with NewEnterFlag and DetailEnterFlag.
     * A value that matches neither gets no mode setup in onCreate and sends no request in addYard.
     */
    var enterFlag: String? = null
    /**
     * Set only in DETAIL mode from the "YardModel" extra; its id is what the edit request sends.
     */
    var yardModel: YardModel? = null

    /**
     * Built on first use; addYard shows it, and the error and finally blocks dismiss it.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialogFactory.getNoMsgDialog(this)
    }

    /**
     * The stored location's marker in DETAIL mode; the edit action removes it before a new fix is
     * taken.
     */
    var marker: Marker? = null

    var aMap: AMap? = null
    var mlocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    val myLocationStyle = MyLocationStyle()
    /**
     * These fields stay null until the first successful fix; onClick treats a null goodsLocation
     * as having no fix yet.
     */
    var goodsLocation: String? = null
    var city: String? = null
    var county: String? = null
    var province: String? = null
    var goodsLongitude: String? = null     //查询地址信息，经度
    /**
     * Holds the latitude, which is why it is the first LatLng argument in onCreate.
     */
    var goodsDimension: String? = null    //查询地址信息，纬度

    /**
     * Filled from the edit texts in onClick just before submitting.
     */
    var goodsName: String = ""
    var remarks: String = ""

    private var isPermissionGranted = false
    var alertDialog: Dialog? = null
    /**
     * Used to size the permission dialog at 80% of the screen width.
     */
    var mWidth = 0 //屏幕宽度
    /**
     * Kept so onRequestPermissionsResult can pass the same bundle to the map's onCreate.
     */
    var savedInstance: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstance = savedInstanceState
        binding = DataBindingUtil.setContentView(this, R.layout.activity_yard_main)
        val metrics = DisplayMetrics()
        windowManager.getDefaultDisplay().getMetrics(metrics)
        mWidth = metrics.widthPixels
        binding = DataBindingUtil.setContentView(this, R.layout.activity_yard_main)
        LogUtil.d("permission" + " location :" + ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION))
        LogUtil.d("permission location GRANTED:" + PackageManager.PERMISSION_GRANTED)
        // Without fine location the app first shows its own explanation dialog; the system request
        // only runs when that dialog's commit button is tapped.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            val title: String = getString(R.string.permission_title)
            val desc: String = getString(R.string.permission_location_desc)
            showPermissionRequestDialog(this, title, desc)
        }
        // These privacy calls come before the map's onCreate and before any location client is
        // built in startLocation.
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        binding.map.onCreate(savedInstanceState)

        // White stroke with zero width and a fully transparent fill, so no accuracy circle is
        // drawn around the location dot.
        myLocationStyle.strokeColor(Color.WHITE)
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.strokeWidth(0.0f)
        if (aMap == null) aMap = binding.map.getMap()
        enterFlag = intent.getStringExtra("enterFlag")
        aMap!!.setMyLocationStyle(myLocationStyle)
        // Default zoom 18; DETAIL mode then moves the camera again to zoom 15 over the stored
        // point.
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(18f))
        aMap!!.setMyLocationEnabled(true)
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)

        binding.title
            .setLeftClickListener { v: View? -> finish() }
        binding.btnCancel.setOnClickListener(this)
        binding.btnNew.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)

        // DETAIL: hides both button rows and fills read-only fields from the passed model.
        if (enterFlag == DetailEnterFlag) {
            binding.title.setTitle(R.string.maintenance_yard_detail)
            binding.llNew.visibility = View.GONE
            binding.llEdit.visibility = View.GONE
            // This cast expects the "YardModel" extra, which the three-argument startAction adds.
            yardModel = intent.getSerializableExtra("YardModel") as YardModel
            if (yardModel != null) {
                if (yardModel!!.goodsDimension != null) {
                    if (yardModel!!.goodsLongitude != null) {
                        var latLng = LatLng(
                            yardModel!!.goodsDimension!!
                                .toDouble(), yardModel!!.goodsLongitude!!.toDouble()
                        )
                        // Arguments are target, zoom 15, tilt 0 and bearing 30 degrees.
                        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                latLng,
                                15f, 0f, 30f
                            )
                        )
                        aMap!!.moveCamera(cameraUpdate)

                        latLng = LatLng(
                            yardModel!!.goodsDimension!!
                                .toDouble(), yardModel!!.goodsLongitude!!.toDouble()
                        )
                        marker = aMap!!.addMarker(
                            MarkerOptions().position(latLng)
                                .title("").snippet("")
                        )
                    }
                }
            }

            binding.etYardName.setText(yardModel?.goodsName)
            binding.etYardBz.setText(yardModel?.remarks)
            binding.etYardName.isEnabled = false
            binding.etYardBz.isEnabled = false

            //仅状态为"0"时可编辑
            if (yardModel?.goodsState.equals("0")) {
                // The action switches the screen into edit layout; see rightEditAction.
                binding.title.addAction(rightEditAction)
            } else {
                binding.title.removeAllActions()
            }

            //审核意见
            if(!TextUtils.isEmpty(yardModel?.stateOpinon)){
                binding.llMsg.visibility = View.VISIBLE
                binding.tvMsg.setText(yardModel?.stateOpinon)
            }

            // Turns off the live location dot so the view shows only the stored marker.
            aMap!!.setMyLocationEnabled(false)
        } else if (enterFlag == NewEnterFlag) {
            binding.title.setTitle(R.string.new_maintenance_yard)
            binding.llNew.visibility = View.VISIBLE
            binding.llEdit.visibility = View.GONE
            binding.title.removeAllActions()
            binding.llMsg.visibility = View.GONE
            startLocation()
        }
    }

    /**
     * Each call destroys the previous client and builds a new one. Its listener writes the latest
     * fix into the fields that are later submitted.
     */
    private fun startLocation() {
        aMap!!.setMyLocationEnabled(true)
        try {
            // Destroying the old client first means a repeated call from onResume or the edit
            // action does not leave a second client running.
            mlocationClient?.onDestroy()
            mlocationClient = AMapLocationClient(this)
            mLocationOption = AMapLocationClientOption() //初始化定位参数
            mlocationClient?.setLocationListener(this) //设置定位监听
            // High accuracy mode may combine GPS and network positioning.
            mLocationOption?.locationMode =
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy //设置定位模式为高精度模式
            mlocationClient?.setLocationOption(mLocationOption)
            mlocationClient?.startLocation() // 启动定位
        } catch (e: Exception) {
            // Any exception is reported and printed; the location fields keep whatever values they
            // already had.
            PgyerSDKManager.reportException(e)
            e.printStackTrace()
        }
    }

    /**
     * 当位置改变时回调的函数
     *
     * @param aMapLocation 高德地图的可获取经纬度，城市编码，城市名等
     */
    override fun onLocationChanged(aMapLocation: AMapLocation) {
        // Error code 0 means success. On failure nothing is cleared, so a submit still uses the
        // last good fix.
        if (aMapLocation.errorCode == 0) {
            goodsLocation = aMapLocation.address
            province = aMapLocation.province
            city = aMapLocation.city
            county = aMapLocation.district //城区信息  区

            val locationType = aMapLocation.locationType
            // Coordinates are kept as decimal strings, e.g. latitude 31.2304 becomes "31.2304".
            goodsDimension = aMapLocation.latitude.toString() //获取纬度
            goodsLongitude = aMapLocation.longitude.toString() //获取经度
            val accuracy = aMapLocation.accuracy
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = Date(aMapLocation.time)
            val locationTime = df.format(date)
            Log.d(
                "AmapContent lat:",
                aMapLocation.latitude.toString() + "\t lot:" + aMapLocation.longitude + "\t address:" + aMapLocation.address
            )
        } else {
            Log.e(
                "AmapError",
                "location Error, ErrCode:" + aMapLocation.errorCode + ", errInfo:" + aMapLocation.errorInfo + "\t locationdetail:" + aMapLocation.locationDetail
            )
        }
    }

    /**
     * Runs the request in rxLifeScope, so the Job is tied to the activity's lifecycle. enterFlag
     * picks add or edit; any other value shows the dialog and sends nothing.
     */
    private fun addYard(
        partnerId: String?,
        partnerName: String?,
        goodsCreateby: String?, goodsLocation: String?, province: String?, city: String?,
        area: String?, goodsName: String?, goodsLongitude: String?,
        goodsDimension: String?,
        remarks: String,
        enterFlag: String?
    ): Job {

        return rxLifeScope.launch(
            {
                loadingDialog.show()
                if (enterFlag == NewEnterFlag) {
                    // The "county" field carries the area argument, and partnerId comes from MMKV
                    // "userId", not from the partnerId parameter.
                    val response = RxHttp.postForm(Url.YARD_ADD_CG)
                        .add("goodsLocation", goodsLocation)
                        .add("province", province)
                        .add("city", city)
                        .add("county", area)
                        .add("goodsName", goodsName)
                        .add("goodsLongitude", goodsLongitude)
                        .add("goodsDimension", goodsDimension)
                        .add("remarks", remarks)
                        .add("partnerId", MMKV.defaultMMKV().getString("userId", null))
                        .toParser(object : ResponseParser<String>() {}).await()

                    goResult(response)

                } else if (enterFlag == DetailEnterFlag) {

                    // Sends the same fields as add plus the model's id, which is null if no model
                    // was passed.
                    val response = RxHttp.postForm(Url.YARD_EDIT_CG)
                        .add("goodsLocation", goodsLocation)
                        .add("province", province)
                        .add("city", city)
                        .add("county", area)
                        .add("goodsName", goodsName)
                        .add("goodsLongitude", goodsLongitude)
                        .add("goodsDimension", goodsDimension)
                        .add("remarks", remarks)
                        .add("partnerId", MMKV.defaultMMKV().getString("userId", null))
                        .add("id", yardModel?.id)
                        .toParser(object : ResponseParser<String>() {}).await()
                    goResult(response)
                }
            },
            {
                it.printStackTrace()
                it.toastException()
                loadingDialog.dismiss()
            },
            {

            },
            {
                loadingDialog.dismiss()
            }
        )


    }

    /**
     * Always toasts the server message. Only code 0 posts the "YARD_LIST_REFRESH" string on
     * EventBus and closes the screen; any other code leaves the form open to retry.
     */
    private fun goResult(result:BaseResponse<String>){
        ToastUtils.toast(result.msg)
        Log.i(
            applicationContext.packageName,
            "result:" + result + "\tget Code:\t" + result.code
        )
        if (result.code != null && result.code == 0) {
            Log.i(applicationContext.packageName, "get Code==0")
            EventBus.getDefault().post("YARD_LIST_REFRESH")
            finish()
        }
    }


    /**
     * Releases the map view and stops the location client so no more callbacks arrive after
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.map.onDestroy()
        mlocationClient?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This runs after onCreate on every resume. With permission granted it restarts location,
        // except in DETAIL mode before the edit action: that view keeps only the stored marker.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            isPermissionGranted = true
            // The MapView's onResume is forwarded only while permission is granted.
            binding.map.onResume()
            aMap = binding.map.getMap()
            if (enterFlag == DetailEnterFlag && !binding.etYardName.isEnabled) return
            aMap!!.setMyLocationStyle(myLocationStyle)
            aMap!!.moveCamera(CameraUpdateFactory.zoomTo(18f))
            aMap!!.setMyLocationEnabled(true)
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
            // Starts a fresh client, whose next successful fix replaces the submitted coordinates.
            startLocation()
        }
    }

    override fun onPause() {
        super.onPause()
        // MapView needs its pause, resume, save and destroy calls forwarded from the activity.
        binding.map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.map.onSaveInstanceState(outState)
    }

    /**
     * An empty permissions array with code 115 means the request was cancelled. Any other result
     * whose first grant is GRANTED sets the map up again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        LogUtil.d("permissions onRequestPermissionsResult")
        if (requestCode == REQ_PERMISSION && permissions.isEmpty()) {
            LogUtil.d("permissions empty")
            isPermissionGranted = false
        } else {
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                LogUtil.d("permissions no empty")
                isPermissionGranted = true
                // Calls the map's onCreate again with the bundle saved in onCreate, then applies
                // the same DETAIL guard as onResume.
                binding.map.onCreate(savedInstance)
                aMap = binding.map.getMap()
                enterFlag = intent.getStringExtra("enterFlag")
                if (enterFlag == DetailEnterFlag && !binding.etYardName.isEnabled) return
                aMap!!.setMyLocationStyle(myLocationStyle)
                aMap!!.moveCamera(CameraUpdateFactory.zoomTo(18f))
                aMap!!.isMyLocationEnabled = true
                myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
            }
        }
    }

    /**
     * Turns DETAIL into edit mode: it shows the submit row, enables both fields and drops the
     * stored marker. It then locates again so the edit sends the current position. Enabling
     * etYardName also lets onResume restart location later.
     */
    private val rightEditAction = object : TitleBar.ImageAction(
        R.mipmap.icon_yard_edit
    ) {
        override fun performAction(view: View) {
            binding.llNew.visibility = View.GONE
            binding.llEdit.visibility = View.VISIBLE
            binding.etYardName.isEnabled = true
            binding.etYardBz.isEnabled = true
            //再次修改
            if (marker != null) {
                marker!!.remove()
            }
            startLocation()
        }
    }

    /**
     * Assigned in onCreate before any listener or lifecycle method reads it.
     */
    private lateinit var binding: ActivityYardMainBinding

    /**
     * btn_new (create row) and btn_submit (edit row) share one path; addYard uses enterFlag to
     * pick add or edit.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit, R.id.btn_new -> {
                // The yard name is required. It is trimmed of every char up to ' ' (spaces and
                // control chars) before the check and before sending.
                if (!TextUtils.isEmpty(binding.etYardName.getText().toString().trim { it <= ' ' })) {
                    // The stored account is passed as the goodsCreateby argument.
                    val account = MMKV.defaultMMKV().getString("account", null)
                    goodsName = binding.etYardName.getText().toString().trim { it <= ' ' }
                    remarks = binding.etYardBz.getText().toString()
                    // Remarks are optional; they are trimmed only when not empty.
                    if(!TextUtils.isEmpty(remarks)){
                        remarks = remarks.trim { it <= ' ' }
                    }
                    // No successful fix yet: warns the user and shows the permission dialog again
                    // instead of submitting.
                    if (goodsLocation == null) {
                        ToastUtils.toast(R.string.yard_location_fail)
                        val title: String = getString(R.string.permission_title)
                        val desc: String = getString(R.string.permission_location_desc)
                        showPermissionRequestDialog(
                            this,
                            title,
                            desc
                        )
                    } else {
                        // Passes the location fields as they stand at click time, that is, from
                        // the most recent successful callback.
                        addYard(
                            getCustomerId(),
                            getCustomerName(),
                            account,
                            goodsLocation,
                            province,
                            city,
                            county, goodsName, goodsLongitude, goodsDimension, remarks,
                            enterFlag
                        )
                    }
                } else {
                    ToastUtils.toast(R.string.yard_name_noempty)
                }
            }
            R.id.btn_cancel -> finish()
        }
    }

    /**
     * 定位权限自定义提示对话框
     */
    private fun showPermissionRequestDialog(context: Context?, title: String, desc: String) {
        LogUtil.d("permission AlerDialog_1")
        val listener = View.OnClickListener { view: View ->
            when (view.id) {
                // Cancel only closes the dialog, so no system permission request is made.
                R.id.cancel_btn -> alertDialog!!.dismiss()
                R.id.commit_btn -> {
                    // Requests the permissions array with code 115, which
                    // onRequestPermissionsResult checks.
                    isPermissionGranted =
                        PermissionUtil.requestPermission(this, permissions, REQ_PERMISSION)
                    alertDialog!!.dismiss()
                }
            }
        }
        alertDialog = DialogCreator().createDefaultDialog(context, listener, title, desc)
        // Width is 80% of the screen, e.g. 1080 px gives 864 px; the height wraps its content.
        alertDialog!!.window!!.setLayout((mWidth * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        alertDialog!!.show()
    }

    companion object {
        @JvmField
        var NewEnterFlag = "NEW"
        @JvmField
        var DetailEnterFlag = "DETAIL"
        private const val REQ_PERMISSION = 115

        var UpdateEnterFlag = "UPDATE"
        private val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /**
         * Adds no model, so it suits NEW; DETAIL mode casts the "YardModel" extra.
         */
        fun startAction(activity: Activity, enterFlag: String?) {
            val intent = Intent(activity, MaintenanceYardCGActivity::class.java)
            intent.putExtra("enterFlag", enterFlag)
            activity.startActivity(intent)
        }

        /**
         * YardModel goes in as a Serializable extra, matching getSerializableExtra in onCreate.
         */
        @JvmStatic
        fun startAction(activity: Activity, enterFlag: String?, yardModel: YardModel?) {
            val intent = Intent(activity, MaintenanceYardCGActivity::class.java)
            intent.putExtra("enterFlag", enterFlag)
            intent.putExtra("YardModel", yardModel)
            activity.startActivity(intent)
        }
    }
}
