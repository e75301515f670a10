/*
 * Lists a partner's plan orders page by page and opens a vehicle dispatch form for a chosen order,
 * which is then sent to the server. Tapping an item's dispatch button launches the two whitelist
 * lookups, waits for both, and then builds the dialog from the flags they set. Inside the dialog,
 * gross and tare weight watchers keep the net weight field current, and the warehouse search
 * dialog writes its pick into warehouseCode and the dialog's button text. A successful dispatch
 * (code 200) posts a refresh event and closes the screen, while list loads treat code 0 as
 * success. All requests share one loading dialog, which each request's final block dismisses.
 */
package com.torvanex.receipt.ui.glzk

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.rxLifeScope
import com.alibaba.fastjson.JSON
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityDispatchListBinding
import com.torvanex.receipt.ui.adapter.DispatchListAdapter
import com.torvanex.receipt.ui.adapter.entity.PlanOrder
import com.torvanex.receipt.ui.adapter.entity.Warehouse
import com.torvanex.receipt.util.InputTextHelper
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.PageUtil
import com.torvanex.receipt.util.Url
import com.torvanex.receipt.util.http.ResponseParser
import com.torvanex.receipt.view.ExtendedEditText
import com.luoshihai.xxdialog.DialogViewHolder
import com.luoshihai.xxdialog.XXDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xutil.display.ScreenUtils
import com.xuexiang.xutil.tip.ToastUtils
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat
import org.greenrobot.eventbus.EventBus
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import java.util.Locale

class DispatchListActivity : AppCompatActivity() {
    /**
     * The current list page, starting at 1. Refresh resets it to 1, load-more increments it, and a
     * failed load-more steps it back.
     */
    private var pageNow = 1
    /**
     * Taken from the launching intent and sent as customerName to both whitelist lookups and as
     * partnerName to the list request.
     */
    private var mPhoneNumber = ""
    /**
     * Cache of the storeroom list; once it is filled, later warehouse picks reuse it without a new
     * request.
     */
    private var warehouseList: ArrayList<Warehouse> = ArrayList()
    private lateinit var binding: ActivityDispatchListBinding
    private lateinit var mAdapter: DispatchListAdapter
    /**
     * The same list instance is handed to the adapter and to mAdapter.refresh, so loadData and
     * goCondition change what the adapter holds.
     */
    private var mDataList: MutableList<PlanOrder> = mutableListOf()
    private var userId: String? = null
    var xxDialog: XXDialog? = null
    /**
     * Set by whiteList(); when true, the dispatch dialog shows the unloading warehouse row.
     */
    var isInWhiteList = false
    /**
     * Set by furWhiteList(); when true, gross and tare weights of 0 are accepted, otherwise they
     * must be above 0.
     */
    var isInFurWhiteList = false
    /**
     * Store number of the warehouse picked in the search dialog; each new dispatch dialog resets
     * it to null, and a null value is sent as an empty string.
     */
    var warehouseCode: String? = null
    private val loadingDialog: LoadingDialog by lazy { LoadingDialogFactory.getNoMsgDialog(this) }
    var searchDialogCompat: SimpleSearchDialogCompat<Warehouse>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dispatch_list)
        binding.title.setLeftClickListener { finish() }
        initView()
    }

    fun initView() {
        mPhoneNumber = intent.getStringExtra("phoneNumber")
        userId = intent.getStringExtra("userId")
        mAdapter = DispatchListAdapter(mDataList)
        binding.dispatchList.adapter = mAdapter
        mAdapter.setItemChildClickListener(object : DispatchListAdapter.ItemChildClickListener {
            override fun onChildClick(view: View, position: Int) {
                val item = mDataList[position]
                when (view.id) {
                    R.id.btn_vehicle_dispatching -> {
                        // Both lookups are launched before either is joined, so the two requests
                        // run at the same time.
                        val lookups = listOf(whiteList(), furWhiteList())
                        // The dialog is built once both whitelist lookups have answered.
                        rxLifeScope.launch {
                            lookups.forEach { it.join() }
                            showVehicleDispatchingDialog(item.toNumber!!)
                        }
                    }
                }
            }
        })
        // The first page is requested as soon as the adapter is attached.
        loadData(pageNow)
        binding.refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNow += 1
                loadData(pageNow)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNow = 1
                loadData(pageNow)
            }

        })
    }

    /**
     * 判断是否在允许毛重、皮重为0的白名单内
     */
    private fun furWhiteList() = rxLifeScope.launch({
        loadingDialog.show()
        val response = RxHttp.get(Url.getFurWhitelist)
            .add("customerName", mPhoneNumber)
            .toParser(object : ResponseParser<String>() {})
            .await()
        when (response.code) {
            200 -> {
                isInFurWhiteList = true
            }
            0 -> {
                isInFurWhiteList = false
            }
            else -> {
                ToastUtils.toast(response.msg)
            }
        }
    }, {
        it.printStackTrace()
        if (!TextUtils.isEmpty(it.message)) {
            ToastUtils.toast(it.message)
        }

        loadingDialog.dismiss()
    }, {

    }, {
        loadingDialog.dismiss()
    })

    /**
     * 判断是否在白名单内
     */
    private fun whiteList() = rxLifeScope.launch({
        loadingDialog.show()
        val response = RxHttp.get(Url.getWhitelist)
            .add("customerName", mPhoneNumber)
            .toParser(object : ResponseParser<String>() {})
            .await()
        when (response.code) {
            200 -> {
                isInWhiteList = true
            }
            0 -> {
                isInWhiteList = false
            }
            else -> {
                ToastUtils.toast(response.msg)
            }
        }
    }, {
        it.printStackTrace()
        if (!TextUtils.isEmpty(it.message)) {
            ToastUtils.toast(it.message)
        }

        loadingDialog.dismiss()
    }, {

    }, {
        loadingDialog.dismiss()
    })

    /**
     * Builds a new dialog on every call and keeps it in xxDialog so goCondition and onDestroy can
     * dismiss it. The whitelist flags are read while the views are set up and again on each
     * confirm tap.
     */
    fun showVehicleDispatchingDialog(toNumber: String) {
        xxDialog = object : XXDialog(this, R.layout.dialog_vehicle_dispatch) {
            override fun convert(holder: DialogViewHolder) {
                //非白名单的隐藏卸货仓库
                val warehouseLayout = holder.getView<LinearLayout>(R.id.warehouse_layout)
                //车牌号码
                val etLicensePlateNum = holder.getView<EditText>(R.id.et_license_plate_num)
                //司机姓名
                val etDriverName = holder.getView<EditText>(R.id.et_driver_name)
                //司机备注
                val etDriverRemark = holder.getView<EditText>(R.id.et_driver_remark)
                val etTrainSchedule = holder.getView<EditText>(R.id.et_train_schedule)
                //毛重
                val etGrossWeight = holder.getView<ExtendedEditText>(R.id.et_gross_weight)
                //皮重
                val etTareWeight = holder.getView<ExtendedEditText>(R.id.et_tare_weight)
                //净重(计算)
                val etNetWeight = holder.getView<ExtendedEditText>(R.id.et_net_weight)
                // true是在白名单里,显示卸货仓库,false是不在里面,隐藏卸货仓库
                if (isInWhiteList) {
                    warehouseLayout.visibility = View.VISIBLE
                } else {
                    warehouseLayout.visibility = View.GONE
                }

                //默认净重为0
                etNetWeight.setText(String.format(Locale.CHINA, "%.2f", 0f))

                // This runs on every focus change, both gaining and losing focus. Each time,
                // clearTextChangedListeners is called and a fresh watcher is added that reads both
                // weight fields, so editing gross or tare recalculates the net weight.
                etGrossWeight.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    etGrossWeight.clearTextChangedListeners()

                    etGrossWeight.addTextChangedListener(
                        getTextWatcher(
                            etGrossWeight,
                            etTareWeight,
                            etNetWeight
                        )
                    )
                }

                etTareWeight.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    etTareWeight.clearTextChangedListeners()

                    etTareWeight.addTextChangedListener(
                        getTextWatcher(
                            etGrossWeight,
                            etTareWeight,
                            etNetWeight
                        )
                    )
                }

                val btnSelectWarehouse = holder.getView<TextView>(R.id.btn_unloading_warehouse)
                // This reference lets the warehouse search callback write the chosen store name
                // onto this dialog's button; each dialog starts with no warehouse code picked.
                btnUnloadingWarehouse = btnSelectWarehouse
                warehouseCode = null
                // Tapping the warehouse button loads or reuses the storeroom list and opens the
                // search dialog.
                holder.setOnClick<Any>(R.id.btn_unloading_warehouse) {
                    showWarehouseSearchDialog()
                }

                val btnConfirmDispatch = holder.getView<Button>(R.id.btn_confirm_dispatch)
                if (isInWhiteList) {
                    InputTextHelper.with(this@DispatchListActivity)
                        .addView(etLicensePlateNum)
                        .addView(etDriverName)
                        .addView(etGrossWeight)
                        .addView(etTareWeight)
                        .addView(etNetWeight)
                        .setMain(btnConfirmDispatch)
                        .build()
                } else {
                    InputTextHelper.with(this@DispatchListActivity)
                        .addView(etLicensePlateNum)
                        .addView(etDriverName)
                        .addView(etGrossWeight)
                        .addView(etTareWeight)
                        .addView(etNetWeight)
                        .setMain(btnConfirmDispatch)
                        .build()
                }

                // The checks run in this order: plate, driver name, gross, tare, net, train
                // number. The first one that fails shows a toast and stops the submission.
                holder.setOnClick<Any>(R.id.btn_confirm_dispatch) {
                    // When PageUtil.check returns true for the clicked view, the tap is ignored.
                    if (PageUtil.check(it)) {
                        return@setOnClick
                    }


                    //车牌号
                    val plate = etLicensePlateNum.text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(plate)) {
                        ToastUtils.toast("请输入车牌号")
                        return@setOnClick
                    }

                    //司机姓名
                    val name = etDriverName.text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.toast("请输入司机姓名")
                        return@setOnClick
                    }

                    //毛重
                    val wUploadRoughWeight = etGrossWeight.text.toString().trim()

                    if (!isInFurWhiteList) {
                        // Text that does not parse as a number becomes -1.0, so it fails both the
                        // strict check and the zero-allowed check. For example, "abc" gives -1.0,
                        // and "0" passes only for customers on the fur whitelist.
                        if (TextUtils.isEmpty(wUploadRoughWeight) || (wUploadRoughWeight.toDoubleOrNull() ?: -1.0) <= 0) {
                            ToastUtils.toast("请输入毛重（毛重不能小于等于0）")
                            return@setOnClick
                        }
                    } else {
                        if (TextUtils.isEmpty(wUploadRoughWeight) || (wUploadRoughWeight.toDoubleOrNull() ?: -1.0) < 0) {
                            ToastUtils.toast("请输入毛重（毛重不能小于0）")
                            return@setOnClick
                        }
                    }


                    //皮重
                    val wUploadTareWeight = etTareWeight.text.toString().trim()

                    if (!isInFurWhiteList) {
                        if (TextUtils.isEmpty(wUploadTareWeight) || (wUploadTareWeight.toDoubleOrNull() ?: -1.0) <= 0) {
                            ToastUtils.toast("请输入皮重（皮重不能小于等于0）")
                            return@setOnClick
                        }
                    } else {
                        if (TextUtils.isEmpty(wUploadTareWeight) || (wUploadTareWeight.toDoubleOrNull() ?: -1.0) < 0) {
                            ToastUtils.toast("请输入皮重（皮重不能小于0）")
                            return@setOnClick
                        }
                    }

                    val weight = etNetWeight.text.toString().trim()
                    // Net weight is the gross minus tare value written by the watcher. If tare is
                    // larger than gross, for example 10 - 12 = "-2.00", the submission is stopped
                    // here.
                    if (TextUtils.isEmpty(weight) || weight.toDouble() < 0) {
                        ToastUtils.toast("净重不能小于0")
                        return@setOnClick
                    }
                    Log.d("Dispatch", "onClick: $wUploadRoughWeight$wUploadTareWeight$weight")

                    //车次
                    val trainSchedule = etTrainSchedule.text.toString().trim { it <= ' ' }.uppercase()
                    // The train number is optional; an empty value is sent as is, and a non-empty
                    // uppercased value must pass PageUtil.isTrainSchedule.
                    if (!TextUtils.isEmpty(trainSchedule) && !PageUtil.isTrainSchedule(trainSchedule)) {
                        ToastUtils.toast("请输入正确的车次")
                        return@setOnClick
                    }

                    // The button's current text is sent as the warehouse name; with no warehouse
                    // picked it is empty, as is the code sent.
                    val warehouseName = btnSelectWarehouse.text.toString().trim()

                    //司机备注
                    val verifyAccessMemo = if (TextUtils.isEmpty(etDriverRemark.text.toString())) {
                        ""
                    } else {
                        etDriverRemark.text.toString().trim()
                    }

                    // The plate is uppercased before it is sent, and the warehouse name and code
                    // come from the last pick made in the search dialog.
                    goCondition(
                        toNumber,
                        plate.uppercase(),
                        name,
                        wUploadRoughWeight,
                        wUploadTareWeight,
                        weight,
                        warehouseName,
                        warehouseCode ?: "",
                        trainSchedule,
                        verifyAccessMemo
                    )
                }
            }
        }
        // The dialog width is the screen width minus 38dp on each side, and the height is twice
        // that width. For example, on a 1080px screen where 38dp is 114px, the width is 1080 - 228
        // = 852 and the height is 1704.
        val width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(38f) * 2
        xxDialog!!.setWidthAndHeight(width, width * 2)
            .fromRightToMiddle()
            .backgroundLight(0.6)
            .showDialog()
    }

    /**
     * Sends the dispatch as GET query parameters. The reply message is always shown as a toast,
     * and only code 200 counts as success.
     */
    fun goCondition(

        toNumber: String,
        plateNumber: String,
        realName: String,
        wUploadRoughWeight: String,
        wUploadTareWeight: String,
        weight: String,
        warehouseName: String,
        warehouseCode: String,
        checi: String,
        verifyAccessMemo: String
    ) = rxLifeScope.launch({
        loadingDialog.show()
        val response = RxHttp.get(Url.getCondition)
            .add("toNumber", toNumber)
            .add("plateNumber", plateNumber)
            .add("realName", realName)
            .add("wUploadRoughWeight", wUploadRoughWeight)
            .add("wUploadTareWeight", wUploadTareWeight)
            .add("weight", weight)
            .add("warehouseName", warehouseName)
            .add("warehouseCode", warehouseCode)
            .add("checi", checi)
            .add("verifyAccessMemo", verifyAccessMemo)
            .toParser(object : ResponseParser<String>() {})
            .await()
        ToastUtils.toast(response.msg)
        if (response.code == 200) {
            // Other screens subscribed to the "TagRefresh" string event on the default EventBus
            // are told to reload.
            EventBus.getDefault().post("TagRefresh")
            // The list is reset to page 1 and cleared before the reload, so the rows from before
            // the dispatch are not shown again.
            pageNow = 1
            mDataList.clear()
            finish()
            loadData(pageNow)
            xxDialog?.dismiss()
        }
    }, {
        it.printStackTrace()
        if (!TextUtils.isEmpty(it.message)) {
            ToastUtils.toast(it.message)

        }
        loadingDialog.dismiss()
    }, {}, {
        loadingDialog.dismiss()
    })

    /**
     * Builds a watcher that recomputes the net weight from both fields after any edit. When both
     * fields hold text, net = gross - tare with two decimals; for example, "30.5" and "10.25" give
     * "20.25". If either field is empty, net shows "0.00".
     */
    fun getTextWatcher(
        gross: EditText,
        tare: EditText,
        net: EditText
    ): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                //无需监听
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                //无需监听
            }

            override fun afterTextChanged(editable: Editable) {
                if (!TextUtils.isEmpty(gross.text) && !TextUtils.isEmpty(tare.text)) {
                    // A field holding only "." counts as 0 until a digit follows.
                    val netValue = (gross.text.toString().trim { it <= ' ' }.toDoubleOrNull() ?: 0.0) -
                        (tare.text.toString().trim { it <= ' ' }.toDoubleOrNull() ?: 0.0)
                    net.setText(String.format(Locale.CHINA, "%.2f", netValue))
                } else {
                    net.setText(String.format(Locale.CHINA, "%.2f", 0f))
                }
            }
        }
    }

    /**
     * 卸货仓库
     */
    var btnUnloadingWarehouse: TextView? = null
        private set

    /**
     * 仓库数据
     */
    fun showWarehouseSearchDialog() = rxLifeScope.launch({
        loadingDialog.show()
        if (!warehouseList.isEmpty()) {
            showWarehouseSearchView(warehouseList)
            return@launch
        }
        val response = RxHttp.get(Url.getStoreroom)
            .toParser(object : ResponseParser<String>() {})
            .await()
        ToastUtils.toast(response.msg)
        if (response.code == 0) {
            // The parsed rows are cast to ArrayList so they can be stored in the warehouseList
            // field.
            warehouseList = JSON.parseArray(response.rows, Warehouse::class.java) as ArrayList<Warehouse>
            showWarehouseSearchView(warehouseList)
        }

    }, {
        it.printStackTrace()
        if (!TextUtils.isEmpty(it.message)) {
            ToastUtils.toast(it.message)
        }
        loadingDialog.dismiss()
    }, {

    }, {
        loadingDialog.dismiss()
    })

    /**
     * 仓库数据展示
     */
    fun showWarehouseSearchView(
        warehouseList: ArrayList<Warehouse>
    ) {
        // The search dialog is built only on the first call, using the list passed then, and later
        // calls show that same instance again.
        if ( searchDialogCompat == null){
            searchDialogCompat = SimpleSearchDialogCompat(
                this,
                "输入名称关键字，将为你模糊匹配",
                "请输入收货仓库地址...?", null, warehouseList
            ) { dialog, item, position ->
                warehouseCode = item.storeNo
                btnUnloadingWarehouse?.text = item.storeName
                dialog.dismiss()
            }
        }
        searchDialogCompat!!.willCancelOnTouchOutside()
        searchDialogCompat!!.show()
    }

    /**
     * The pageNow parameter shadows the field, and the field is reached through
     * this@DispatchListActivity. The request asks for pageSize 10.
     */
    private fun loadData(pageNow: Int) = rxLifeScope.launch({
        loadingDialog.show()
        val response = RxHttp.postForm(Url.listPartner)
            .add("pageNum", pageNow)
            .add("pageSize", "10")
            .add("partnerName", mPhoneNumber)
            .toParser(object : ResponseParser<String>() {})
            .await()
        // Code 0 means success. Page 1 replaces mDataList, a later page is added to it.
        when (response.code) {
            0 -> {
                val list = JSON.parseArray(response.rows, PlanOrder::class.java)
                if (pageNow == 1) mDataList.clear()
                mDataList.addAll(list)
                if (mDataList.size == 0) {
                    ToastUtils.toast("暂无客户")
                }
                // A page with fewer rows than PageUtil.PAGE_SIZE is treated as the last page and
                // turns load-more off; a full page turns it back on.
                if (list.size < PageUtil.PAGE_SIZE) {
                    binding.refresh.setEnableLoadMore(false)
                } else {
                    binding.refresh.setEnableLoadMore(true)
                }
                mAdapter.refresh(mDataList)
            }
            else -> {
                ToastUtils.toast(response.msg)
            }
        }
    }, {
        it.printStackTrace()
        if (!TextUtils.isEmpty(it.message)) {
            ToastUtils.toast(it.message)

        }
        // A failed load-more steps the page back, so the next one asks for the same page again.
        if (pageNow > 1) this@DispatchListActivity.pageNow -= 1
        // Both the refresh and load-more indicators are stopped, so the layout does not stay in a
        // loading state after an error.
        binding.refresh.finishRefresh()
        binding.refresh.finishLoadMore()
        loadingDialog.dismiss()
    }, {

    }, {
        // The indicators are stopped here as well, so they end after a successful load too.
        loadingDialog.dismiss()
        binding.refresh.finishRefresh()
        binding.refresh.finishLoadMore()
    })

    override fun onDestroy() {
        super.onDestroy()
        // A dispatch dialog that is still open is dismissed when the activity is destroyed.
        xxDialog?.dismiss()
    }

}
