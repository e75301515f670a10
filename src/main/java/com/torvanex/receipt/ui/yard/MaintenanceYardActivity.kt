/*
 * Runs a screen where a yard location is either created from the device's current position or
 * shown from a stored YardModel and optionally edited, all on an AMap map. The "enterFlag" extra
 * picks the mode in onCreate. Each successful fix from the AMap location client overwrites the
 * address and coordinate fields. onClick then sends those fields with the typed name and remarks
 * through addYard to the addApp or editApp endpoint. A response code of 0 posts a refresh event
 * and closes the screen. Permission prompting and the MapView lifecycle calls run alongside this
 * flow in onCreate, onResume and the permission callback.
 */
package com.torvanex.receipt.ui.yard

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
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.rxLifeScope
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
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
 * The activity is its own location listener and its own click handler for the cancel, new and
 * submit buttons.
 */
class MaintenanceYardActivity : AppCompatActivity(), AMapLocationListener,View.OnClickListener{
    /**
     * Written by onResume, the permission callback and the dialog's commit button, from the result
     * of PermissionUtil.requestPermission.
     */
    private var isPermissionGranted: Boolean = false
    /**
     * Request code passed to PermissionUtil.requestPermission and compared in
     * onRequestPermissionsResult.
     */
    private val REQ_PERMISSION = 115
    var mLocationOption:AMapLocationClientOption? = null
    var marker: Marker? = null
    /**
     * Screen width in pixels, set in onCreate and used only to size the permission dialog.
     */
    var mWidth:Int = 0
    var yardModel:YardModel? = null
    var alertDialog:Dialog? = null
    /**
     * Lazy, so the dialog is built on the first addYard call rather than during onCreate.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialogFactory.getNoMsgDialog(this) }
    var goodsName: String = ""
    var remarks: String = ""
    /**
     * One style object is shared by onCreate, onResume and the permission callback, so a change
     * made here is seen by all three.
     */
    val myLocationStyle = MyLocationStyle()
    var mlocationClient: AMapLocationClient? = null
    var aMap: AMap? = null
    /**
     * Compared only against DetailEnterFlag and NewEnterFlag, so any other value, UpdateEnterFlag
     * included, matches no branch in onCreate or addYard.
     */
    var enterFlag: String? = null
    /**
     * Stays null until the first successful fix, and onClick treats null as "no location yet".
     */
    var goodsLocation: String? = null
    var province: String? = null
    var city:String? = null
    var county:String? = null
    var goodsDimension:String? = null
    private lateinit var binding:ActivityYardMainBinding
    /**
     * Kept so that onRequestPermissionsResult can hand the same bundle to the MapView's onCreate.
     */
    var savedInstance:Bundle? = null
    var goodsLongitude:String? = null
    /**
     * Turns the read-only DETAIL view into an editable one. It enables both fields, which also
     * stops onResume from returning early, and drops the stored marker. It then starts a fresh fix
     * so that a submit sends the current position instead of the stored one.
     */
    private val rightEditAction = object : TitleBar.ImageAction(R.mipmap.icon_yard_edit) {
        override fun performAction(view: View) {
            binding.llNew.visibility = View.GONE
            binding.llEdit.visibility = View.VISIBLE
            binding.etYardName.isEnabled = true
            binding.etYardBz.isEnabled = true
            marker?.remove()
            startLocation()
        }
    }

    /**
     * The flag strings are the values passed in the "enterFlag" extra and read back in onCreate.
     */
    companion object {
        @JvmField
        var DetailEnterFlag = "DETAIL"
        @JvmField
        var NewEnterFlag = "NEW"
        var UpdateEnterFlag = "UPDATE"

        /**
         * The model travels under the "YardModel" key, which onCreate reads with
         * getSerializableExtra and casts in the DETAIL branch.
         */
        @JvmStatic
        fun startAction(activity: Activity, enterFlag: String?, yardModel: YardModel?) {
            val intent = Intent(activity,MaintenanceYardActivity::class.java)
            intent.putExtra("enterFlag",enterFlag)
            intent.putExtra("YardModel",yardModel)
            activity.startActivity(intent)
        }

        /**
         * Sends no "YardModel" extra, and only the DETAIL branch of onCreate reads that extra.
         */
        fun startAction(activity: Activity, enterFlag: String?) {
            val intent = Intent(activity,MaintenanceYardActivity::class.java)
            intent.putExtra("enterFlag",enterFlag)
            activity.startActivity(intent)
        }

        /**
         * The only permission requested by the dialog's commit button.
         */
        private val permissions = arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved for the repeated MapView.onCreate in onRequestPermissionsResult.
        savedInstance = savedInstanceState
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        mWidth = dm.widthPixels
        binding = DataBindingUtil.setContentView(this,R.layout.activity_yard_main)
        LogUtil.d("permission location :"+ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION))
        LogUtil.d("permission location GRANTED:"+PackageManager.PERMISSION_GRANTED)
        // Without fine location, the explanation dialog is shown first, but the rest of the setup
        // still runs underneath it.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            var title = this.getString(R.string.permission_title)
            var desc = this.getString(R.string.permission_location_desc)
            showPermissionRequestDialog(this,title,desc)
        }
        // The AMap SDK expects these privacy consent calls before any AMapLocationClient is
        // constructed, which happens later in startLocation.
        AMapLocationClient.updatePrivacyShow(this,true,true);
        AMapLocationClient.updatePrivacyAgree(this,true);
        // The MapView must receive onCreate with the saved bundle before binding.map.map is used
        // below.
        binding.map.onCreate(savedInstanceState)
        // A white stroke of width 0 and a fully transparent fill (alpha 0) keep the accuracy
        // circle around the location dot from being drawn.
        myLocationStyle.strokeColor(Color.WHITE)
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0f)
        if(aMap == null){
            aMap = binding.map.map
        }
        enterFlag = intent.getStringExtra("enterFlag")

        aMap!!.myLocationStyle = myLocationStyle
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(18f))
        aMap!!.isMyLocationEnabled = true
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        binding.title.setLeftClickListener(View.OnClickListener {
            finish()
        })
        binding.btnCancel.setOnClickListener(this)
        binding.btnNew.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)

        // DETAIL shows the stored yard read-only: both button panels are hidden, and the stored
        // coordinates are shown instead of the device's.
        if(enterFlag == DetailEnterFlag){
            binding.title.setTitle(R.string.maintenance_yard_detail)
            binding.llNew.visibility = View.GONE
            binding.llEdit.visibility = View.GONE
            // The cast is non-nullable, so this branch needs the extra from the three-argument
            // startAction.
            yardModel = intent.getSerializableExtra("YardModel") as YardModel
            if(yardModel != null){
                // A marker is placed only when both coordinates are present. goodsDimension is
                // read as latitude and goodsLongitude as longitude, matching how onLocationChanged
                // stores them.
                if(yardModel!!.goodsDimension != null && yardModel!!.goodsLongitude != null){
                        val latLng:LatLng = LatLng(yardModel!!.goodsDimension!!.toDouble(),yardModel!!.goodsLongitude!!.toDouble())
                        // The camera centres on the stored point at zoom 15, overriding the zoom
                        // 18 set earlier in onCreate.
                        val changePosition = CameraUpdateFactory.newCameraPosition(
                            CameraPosition(latLng, 15f, 0f, 30f))
                        aMap!!.moveCamera(changePosition)
                       val markerLatLng : LatLng = LatLng(yardModel!!.goodsDimension!!.toDouble(),yardModel!!.goodsLongitude!!.toDouble())
                        marker = aMap!!.addMarker(
                            MarkerOptions()
                                .position(markerLatLng)
                                .title("")
                                .snippet("")
                        )
                }
            }
            binding.etYardName.setText(yardModel?.goodsName)
            binding.etYardBz.setText(yardModel?.remarks)
            binding.etYardName.isEnabled = false
            binding.etYardBz.isEnabled = false
            // Only a goodsState of "0" offers the edit action; any other state, null included,
            // clears the title bar actions.
            if(yardModel?.goodsState == "0"){
                binding.title.addAction(rightEditAction)
            }else{
                binding.title.removeAllActions()
            }
            // The stateOpinon panel appears only when the text is non-empty.
            if(!TextUtils.isEmpty(yardModel?.stateOpinon)){
                binding.llMsg.visibility = View.VISIBLE
                binding.tvMsg.setText(yardModel?.stateOpinon)
            }
            // Turning the location dot off leaves the stored marker as the only position shown.
            aMap!!.isMyLocationEnabled = false
        }else if(enterFlag == NewEnterFlag){
            binding.title.setTitle(R.string.new_maintenance_yard)
            binding.llNew.visibility = View.VISIBLE
            binding.llEdit.visibility = View.GONE
            binding.title.removeAllActions()
            binding.llMsg.visibility = View.GONE
            startLocation()
        }

    }
    /**
     * Each call destroys the previous client and creates a fresh one with high-accuracy mode and
     * this activity as listener. It is called from onCreate for NEW, from every onResume once
     * permission is held (in DETAIL mode only after the edit action), and from the edit action.
     */
    private fun startLocation() {
        // Re-enabled here because DETAIL mode switched the dot off in onCreate.
        aMap!!.isMyLocationEnabled = true
        try {
            mlocationClient?.onDestroy()
            mlocationClient = AMapLocationClient(this)
            mLocationOption = AMapLocationClientOption()
            //设置定位监听
            mlocationClient!!.setLocationListener(this)
            //设置为高精度定位模式
            mLocationOption!!.setLocationMode(AMapLocationMode.Hight_Accuracy)
            //设置定位参数
            mlocationClient!!.setLocationOption(mLocationOption)
            mlocationClient!!.startLocation()
        } catch (e: Exception) {
            // Failures are reported and swallowed. No fix then arrives, so the location fields
            // keep their earlier values, which are null if no fix has ever succeeded.
            PgyerSDKManager.reportException(e)
            e.printStackTrace()
        }
    }

    override fun onLocationChanged(amapLocation: AMapLocation) {
        // An error code of 0 means a usable fix. Every later fix overwrites the fields, so a
        // submit sends the most recent fix.
        if (amapLocation.getErrorCode() == 0) {
            goodsLocation = amapLocation.getAddress() //地址信息
            province = amapLocation.getProvince()//省信息
            city = amapLocation.getCity()//城市信息
            county = amapLocation.getDistrict()
            amapLocation.getLocationType() //获取当前定位结果来源，如网络定位结果，详见定位类型表
            // Both coordinates are kept as decimal strings because addYard sends them as strings;
            // for example, 31.23 becomes "31.23".
            goodsDimension = amapLocation.latitude.toString() //获取纬度
            goodsLongitude = amapLocation.longitude.toString() //获取经度
            amapLocation.getAccuracy() //获取精度信息
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = Date(amapLocation.getTime())
            df.format(date) //定位时间
            Log.d("AmapContent lat:","${amapLocation.getLatitude()}\t lot:${amapLocation.getLongitude()}\t address:${amapLocation.getAddress()}")
        } else {
            // On error the fields are left untouched, so an earlier good fix stays in use.
            Log.e(
                "AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo() + "\t locationdetail:"+amapLocation.locationDetail
            )
        }
    }

    /**
     * Sends the form on a coroutine tied to the activity's lifecycle. The four lambdas are the
     * body, the error handler, the start hook (left empty) and the finally hook. All values come
     * in as parameters, not from fields, apart from yardModel's id.
     */
    private fun addYard(customerId:String?,customerName:String?,goodsCreateby:String?,goodsLocation:String?,province:String?,city:String?,county:String?,goodsName:String?,
                        goodsLongitude:String?,
                        goodsDimension:String?,remarks:String?,enterFlag:String?): Job {

        return rxLifeScope.launch(
            {
                loadingDialog.show()
                // NEW posts to addApp. DETAIL posts the same fields plus the stored id to editApp,
                // and goodsLocation is sent under the key "locationName".
                if(enterFlag == NewEnterFlag){
                    val dataResponse:BaseResponse<String> = RxHttp.postJson("/api/saleBuyLocation/addApp")
                        .add("customerId", customerId)
                        .add("customerName", customerName)
                        .add("goodsCreateby", goodsCreateby)
                        .add("locationName", goodsLocation)
                        .add("province", province)
                        .add("city", city)
                        .add("county", county)
                        .add("goodsName", goodsName)
                        .add("goodsLongitude", goodsLongitude)
                        .add("goodsDimension", goodsDimension)
                        .add("remarks", remarks)
                        .toParser(object : ResponseParser<String>() {})
                        .await()
                    // goResult may finish the activity before the toast below is shown.
                    goResult(dataResponse)
                    ToastUtils.toast(dataResponse.msg)
                }else if(enterFlag == DetailEnterFlag){
                    val dataResponse:BaseResponse<String> = RxHttp.postJson("/api/saleBuyLocation/editApp")
                        .add("customerId", customerId)
                        .add("customerName", customerName)
                        .add("goodsCreateby", goodsCreateby)
                        .add("locationName", goodsLocation)
                        .add("province", province)
                        .add("city", city)
                        .add("county", county)
                        .add("goodsName", goodsName)
                        .add("goodsLongitude", goodsLongitude)
                        .add("goodsDimension", goodsDimension)
                        .add("remarks", remarks)
                        .add("id",yardModel?.id)
                        .toParser(object : ResponseParser<String>() {})
                        .await()
                    goResult(dataResponse)
                    ToastUtils.toast(dataResponse.msg)
                }
            },
            {
                // A network or parse failure is printed and shown as a toast, and the form stays
                // open so the user can retry.
                it.printStackTrace()
                it.toastException()
                loadingDialog.dismiss()
            },
            {

            },
            {
                // The finally hook hides the loading dialog after both success and failure.
                loadingDialog.dismiss()
            }
        )
    }


    /**
     * Toasts the server message and, only when the code is exactly 0, tells listeners to refresh
     * and closes the screen. A null or nonzero code keeps the form open.
     */
    private fun goResult(result:BaseResponse<String>) {
        ToastUtils.toast(result.msg)
        Log.i(applicationContext.packageName,"result:"+result+"\tget Code:\t"+result.code)
        //成功
        if(result.code!= null && result.code ==0) {
            Log.i(applicationContext.packageName, "get Code==0")
            // The event is a plain String, so a subscriber must accept String to receive it.
            EventBus.getDefault().post("YARD_LIST_REFRESH")
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Both the MapView and the current location client are released, because startLocation
        // keeps only the newest client.
        binding.map.onDestroy()
        mlocationClient?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Every resume with permission granted resets zoom to 18 and starts locating again, except
        // in DETAIL mode before the edit action: that view keeps only the stored marker.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED){
            isPermissionGranted = true
            binding.map.onResume()
            // The map is fetched again after MapView.onResume rather than reusing the reference
            // from onCreate.
            aMap = binding.map.map
            if(enterFlag == DetailEnterFlag && !binding.etYardName.isEnabled) return
            aMap!!.myLocationStyle = myLocationStyle
            aMap!!.moveCamera(CameraUpdateFactory.zoomTo(18f))
            aMap!!.isMyLocationEnabled = true
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
            startLocation()
        }
    }

    override fun onPause() {
        super.onPause()
        // These MapView forwards mirror the activity lifecycle, as the AMap MapView requires.
        binding.map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the MapView store its own state in the bundle that onCreate later passes back.
        binding.map.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        LogUtil.d("permissions onRequestPermissionsResult")
        // An empty permissions array (an interrupted request) counts as a denial. Otherwise, a
        // grant in the first result re-runs the map setup from onCreate, with the same DETAIL
        // early return as onResume, but without calling startLocation.
        if(requestCode == REQ_PERMISSION && permissions.isEmpty()){
            LogUtil.d("permissions empty")
            isPermissionGranted = false
        }else if(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED){
            LogUtil.d("permissions no empty")
            isPermissionGranted = true
            binding.map.onCreate(savedInstance)
            aMap = binding.map.map
            enterFlag = intent.getStringExtra("enterFlag")
            if(enterFlag == DetailEnterFlag && !binding.etYardName.isEnabled) return
            aMap!!.myLocationStyle = myLocationStyle
            aMap!!.moveCamera(CameraUpdateFactory.zoomTo(18f))
            aMap!!.isMyLocationEnabled = true
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        }
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId != null) {
            // Both buttons take the same path, and the saved enterFlag decides whether addYard
            // creates or edits.
            if (viewId == R.id.btn_submit || viewId == R.id.btn_new) {
                // A name is required, checked after trimming. Trimming with it <= ' ' strips spaces
                // and control characters from both ends.
                if(!TextUtils.isEmpty(binding.etYardName.text.toString().trim { it <= ' ' })){
                    // Creator account read from the default MMKV store; it is null if no "account"
                    // was ever saved.
                    var goodsCreateby = MMKV.defaultMMKV().getString("account",null)
                    goodsName = binding.etYardName.text.toString().trim { it <= ' ' }
                    remarks = binding.etYardBz.text.toString()
                    if(!TextUtils.isEmpty(remarks)){
                        remarks = remarks.trim { it <= ' ' }
                    }
                    // Only the address is checked. When no fix has arrived, the permission
                    // explanation is shown again and nothing is sent.
                    if(goodsLocation == null){
                        ToastUtils.toast(R.string.yard_location_fail)
                        var title = this.getString(R.string.permission_title)
                        var desc = this.getString(R.string.permission_location_desc)
                        showPermissionRequestDialog(this,title,desc)
                        return
                    }
                    // The customer id and name come from the imported util helpers at send time.
                    addYard(getCustomerId(),getCustomerName(),goodsCreateby,goodsLocation,province, city, county,goodsName,goodsLongitude,goodsDimension,remarks,enterFlag)
                }else{
                    ToastUtils.toast(R.string.yard_name_noempty)
                }
            } else if (viewId == R.id.btn_cancel) {
                finish()
            }
        }
    }

    /**
     * Shows the explanation dialog. Commit starts the system permission request and stores its
     * return value, and cancel only closes the dialog. Both buttons dismiss through the
     * alertDialog field, which is replaced each time this method runs.
     */
    private fun showPermissionRequestDialog(
        context: Context?,
        title: String,
        desc: String
    ) {
        LogUtil.d("permission AlerDialog_1")
        val onClickListener = View.OnClickListener { v ->
            val id = v.id
            if (id == R.id.commit_btn) {
                isPermissionGranted = PermissionUtil.requestPermission(
                    this,
                    permissions,
                    REQ_PERMISSION
                )
                alertDialog!!.dismiss()
            } else if (id == R.id.cancel_btn) {
                alertDialog!!.dismiss()
            }
        }
        alertDialog = DialogCreator().createDefaultDialog(context, onClickListener, title, desc)
        // The dialog is set to 80% of the screen width, for example 1080 px × 0.8 = 864 px, with
        // height fitting its content.
        alertDialog!!.window!!.setLayout((mWidth * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        alertDialog!!.show()
    }



}
