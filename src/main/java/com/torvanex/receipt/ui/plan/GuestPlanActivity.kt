/*
 * Lists the customer's plan items for a date range, page by page from the server, and lets the
 * user assign a vehicle to one plan item. onCreate wires the title bar, the date range picker, the
 * adapter and the refresh layout, and its refresh and load-more listeners drive getData through
 * the shared currentPageNum and dataList. Dispatching is a chain of calls: planCarDialog, then
 * planCar for validation and the permission request, then dispatchVehicle, isOut and
 * doAddKtVehicle. The spinner sets isAccept and dispatchVehicle reads it, while the one
 * addKtVehicle instance is overwritten on every submission.
 */
package com.torvanex.receipt.ui.plan

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.rxLifeScope
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.fastjson.JSON
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityGuestPlanBinding
import com.torvanex.receipt.model.AddKtVehicle
import com.torvanex.receipt.model.AddVehicleInfo
import com.torvanex.receipt.model.DateRange
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.PlanInfo
import com.torvanex.receipt.ui.widget.DatePickerFactory
import com.torvanex.receipt.ui.widget.DateRangePickerView
import com.torvanex.receipt.ui.widget.PopupFactory
import com.torvanex.receipt.util.DateFormatUtils
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.PageUtil
import com.torvanex.receipt.util.VerifyUtil
import com.torvanex.receipt.util.checkBlank
import com.torvanex.receipt.util.getConcatNumber
import com.torvanex.receipt.util.getCustomerId
import com.torvanex.receipt.util.getCustomerName
import com.torvanex.receipt.util.http.ResponseParser
import com.torvanex.receipt.util.toActivity
import com.torvanex.receipt.util.toastException
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner
import com.xuexiang.xutil.tip.ToastUtils
import java.util.Calendar
import java.util.Date
import rxhttp.toParser
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.param.RxHttp

class GuestPlanActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGuestPlanBinding
    private lateinit var adapter: SimpleDelegateAdapter<PlanInfo>

    private lateinit var mDateRangePicker: DateRangePickerView
    private val mCalendar: Calendar = Calendar.getInstance()
    private val mDateRange: DateRange = DateRange()

    private val dataList: MutableList<PlanInfo> = mutableListOf()
    /**
     * One-based page index: a refresh sets it back to 1, load-more raises it before the request,
     * and a failed load-more lowers it again.
     */
    private var currentPageNum: Int = 1

    /**
     * Reused across submissions; doAddKtVehicle overwrites its fields and replaces its vehicle
     * list each time.
     */
    private val addKtVehicle = AddKtVehicle()
    private val loadingDialog: LoadingDialog by lazy { LoadingDialogFactory.getDialog(this) }

    private var currentSelectItem: PlanInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guest_plan)
        setTitle("派车")
        binding.datePicker.dateRange = mDateRange
        initDateRangePicker()
        initAdapter()
        binding.refreshLayout.apply {
            setOnRefreshListener {
                // A pull-to-refresh always starts again from the first page and replaces the list.
                currentPageNum = 1
                getData()
            }
            setOnLoadMoreListener {
                currentPageNum += 1
                getData(true)
            }
            autoRefresh()
        }
    }

    /**
     * Removes the hyphens from both range ends, so a dash-separated date is sent as digits only,
     * then asks for the page chosen by currentPageNum and shows the result.
     */
    private fun getData(isLoadMore: Boolean = false) = rxLifeScope.launch({
        val startDate = mDateRange.startDate.value?.replace("-", "")
        val endDate = mDateRange.endDate.value?.replace("-", "")
        Log.d("日期范围", "start = $startDate, end = $endDate")
        val page = PageUtil.page(currentPageNum)
        val response = RxHttp.get("api/sale/customer/planKt")
            .add("customerId", getCustomerId())
            .add("pageS", page.oraclePageS)
            .add("pageN", page.oraclePageN)
            .add("startDate", startDate)
            .add("endDate", endDate)
            .toParser(object : ResponseParser<String>() {})
            .await()
        // A refresh clears the old rows first, so the list matches the new range; a load-more
        // appends to them.
        if (!isLoadMore) {
            dataList.clear()
        }
        val list = JSON.parseArray(response.data, PlanInfo::class.java)
        // A page with fewer rows than PAGE_SIZE is taken as the last page, so load-more is turned
        // off; a full page turns it back on.
        if (list.size < PageUtil.PAGE_SIZE) {
            binding.refreshLayout.setEnableLoadMore(false)
        } else {
            binding.refreshLayout.setEnableLoadMore(true)
        }
        dataList.addAll(list)
        adapter.refresh(dataList)
    }, {
        // Undoes the increment from the load-more listener, so the next load-more asks for the
        // same page again.
        if (isLoadMore) currentPageNum -= 1
        it.toastException()
    }, {
    }, {
        // Stops both indicators, because the caller may have been a refresh or a load-more.
        binding.refreshLayout.apply {
            finishRefresh()
            finishLoadMore()
        }
    })

    private fun initAdapter() {
        val helper = LinearLayoutHelper()
        adapter = object : SimpleDelegateAdapter<PlanInfo>(R.layout.adapter_item_plan_kt, helper) {
            override fun bindData(
                holder: RecyclerViewHolder,
                position: Int,
                item: PlanInfo
            ) {
                holder.text(R.id.plan_no_, item.planNumber)
                holder.text(R.id.plan_product_name, item.productName)
                holder.text(R.id.plan_warehouse, item.warehouse)
                holder.text(R.id.plan_date, item.date)
                holder.text(R.id.plan_material, item.material)
                holder.text(R.id.plan_norm, item.code)
                holder.text(R.id.plan_trans_type, item.transTypeStr)
                holder.text(R.id.plan_amount, item.planAmount)
                holder.text(R.id.plan_remain, item.realTimePlanRemainAmount)
                holder.text(R.id.plan_address, item.receiptAddress)
                // Tapping the address shows the full receiptAddress in a popup anchored to the
                // tapped view.
                holder.click(R.id.plan_address) {
                    PopupFactory.instance.show(
                        it.context,
                        item.receiptAddress,
                        it
                    )
                }
                holder.click(R.id.btn_plan_car) {
                    planCarDialog(item)
                }
            }
        }
        binding.rv.adapter = adapter
    }

    private fun planCarDialog(planInfo: PlanInfo) {
        // Reset for each new dialog, so a dialog whose spinner is never touched submits 0 rather
        // than the last dialog's choice.
        isAccept = 0
        // With autoDismiss(false), a failed check on confirm keeps the dialog and its typed input
        // open; on confirm it closes only after doAddKtVehicle succeeds, while cancel closes it at
        // once.
        val spinner = MaterialDialog.Builder(this)
            .customView(R.layout.dialog_plan_car, true)
            .title("派车信息填写")
            .positiveText("确认").onPositive { dialog, _ -> planCar(dialog, planInfo) }
            .negativeText("取消").onNegative { dialog, _ -> dialog.dismiss() }
            .canceledOnTouchOutside(false)
            .autoDismiss(false)
            .show().customView?.findViewById<MaterialSpinner>(R.id.spinner_item)
        spinner?.setOnItemSelectedListener { _, position, _, _ ->
            isAccept = if (position == 0) 0 else 1
        }
    }

    private fun planCar(dialog: MaterialDialog, planInfo: PlanInfo) {
        val view = dialog.customView
        val carNo = view?.findViewById<EditText>(R.id.plan_plate_number)
        val driverName = view?.findViewById<EditText>(R.id.plan_driver_name)
        val driverPhone = view?.findViewById<EditText>(R.id.plan_driver_phone)
        val tonnage = view?.findViewById<EditText>(R.id.plan_tonnage)
        // A null result from checkBlank, or a missing view, ends the method before any request is
        // sent; the same holds for each field below.
        val car = carNo?.checkBlank("请输入车号") ?: return
        if (!VerifyUtil.isCar(car)) {
            ToastUtils.toast("请输入正确的车牌号")
            return
        }

        val dn = driverName?.checkBlank("请输入司机姓名") ?: return
        val phone = driverPhone?.checkBlank("请输入司机电话") ?: return
        if (!VerifyUtil.isPhone(phone)) {
            ToastUtils.toast("请输入正确的司机电话")
            return
        }

        val weight = tonnage?.checkBlank("请输入吨数") ?: return

        Log.d("派车", "$car$dn$phone$weight$isAccept")
        // Asks for permission on the product. When it succeeds and the remaining amount is known,
        // dispatch goes on only if that amount is at least 30. When the call throws, the error
        // handler dispatches anyway.
        rxLifeScope.launch({
            val response = RxHttp.get("api/sale/customer/permission")
                .add("productCode", planInfo.productCode)
                .toParser(object : ResponseParser<String>() {})
                .await()
            if (response.succeed()) {
                val remainAmount = planInfo.realTimePlanRemainAmount
                if (remainAmount != null) {
                    // For example, a remaining amount of "25.5" gives 25.5, which is below 30, so
                    // a toast is shown; "30" is not below 30, so the dispatch goes ahead.
                    if (30f > remainAmount.toFloat()) {
                        ToastUtils.toast("此计划项次剩余量不足，请派别的计划")
                    } else {
                        dispatchVehicle(dialog, planInfo, dn, phone, car, weight)
                    }
                }
            }
        }, {
            dispatchVehicle(dialog, planInfo, dn, phone, car, weight)
        }, {
            // Shows the loading dialog for this request; isOut and doAddKtVehicle show and dismiss
            // their own as the chain goes on.
            loadingDialog.show()
        }, {
            loadingDialog.dismiss()
        })
    }

    /**
     * dispatchVehicle reads this when it builds the AddVehicleInfo.
     */
    private var isAccept: Int = 0 // 由下拉框选择：第一项为 0，其余为 1

    private fun dispatchVehicle(
        dialog: MaterialDialog,
        planInfo: PlanInfo,
        dn: String,
        phone: String,
        car: String,
        weight: String
    ) {
        // The arguments are positional and must follow the constructor's parameter order.
        val vehicle = AddVehicleInfo(
            isAccept,
            planInfo.contractNumber,
            dn,
            phone,
            planInfo.orderItems,
            car,
            weight,
            planInfo.productCode,
            planInfo.warehouseCode
        )
        isOut(dialog, planInfo, vehicle)
    }

    /**
     * Checks whether the plate already has a waybill that has not left the factory, and goes on to
     * the add request only when the check succeeds.
     */
    private fun isOut(dialog: MaterialDialog, planInfo: PlanInfo, vehicle: AddVehicleInfo) =
        rxLifeScope.launch({
            val response = RxHttp.get("api/sale/customer/isOut")
                .add("plateNumber", vehicle.plateNumber)
                .toParser(object : ResponseParser<String>() {})
                .await()
            if (response.succeed()) {
                doAddKtVehicle(dialog, planInfo, vehicle)
            }
        }, {
            // A ParseException with error code "1" is treated as such an open waybill; any other
            // error is shown only when it has a message.
            if (it is ParseException && "1" == it.errorCode) {
                ToastUtils.toast("该车辆存在未出厂运单，不允许派车!")
            } else if (!TextUtils.isEmpty(it.message)) {
                ToastUtils.toast(it.message)
            }
        }, {
            loadingDialog.show()
        }, {
            loadingDialog.dismiss()
        })

    /**
     * Fills the shared request object from the plan item and the logged-in customer, posts it, and
     * shows the server message either way. On success it closes the dialog and refreshes, which
     * reloads from page 1.
     */
    private fun doAddKtVehicle(dialog: MaterialDialog, planInfo: PlanInfo, vehicle: AddVehicleInfo) =
        rxLifeScope.launch({
            addKtVehicle.apply {
                address = planInfo.receiptAddress
                cityCode = planInfo.cityCode
                customerCode = getCustomerId()
                customerName = getCustomerName()
                createName = getConcatNumber()
                deep = planInfo.elevation
                diam = planInfo.diam
                longs = planInfo.length
                material = planInfo.material
                optAccount = getCustomerId()
                planNumber = planInfo.planNumber
                productName = planInfo.productName
                warehouse = planInfo.warehouse
                wide = planInfo.width
                // Each submission sends exactly one vehicle.
                vehicles = mutableListOf(vehicle)
            }
            val response = RxHttp.postJson("api/sale/customer/add/vehicle")
                .addAll(JSON.toJSONString(addKtVehicle))
                .toParser(object : ResponseParser<String>() {})
                .await()
            ToastUtils.toast(response.msg)
            if (response.succeed()) {
                dialog.dismiss()
                binding.refreshLayout.autoRefresh()
            }
        }, {
            it.toastException()
        }, {
            loadingDialog.show()
        }, {
            loadingDialog.dismiss()
        })

    private fun initDateRangePicker() {
        // 初始化日期范围选择
        binding.datePicker.dateRange = mDateRange
        // After a range is picked, the picker shows the new dates on screen and starts a refresh,
        // which reaches getData through the refresh listener.
        mDateRangePicker = DatePickerFactory.getDateRangePicker(this) { startTime, endTime ->
            binding.datePicker.startDate.text = DateFormatUtils.long2Str(startTime, false)
            binding.datePicker.endDate.text = DateFormatUtils.long2Str(endTime, false)
            binding.refreshLayout.autoRefresh()
        }

        // The default range runs from one month before today up to today: the end date is taken
        // first, then the calendar is moved back one month for the start date.
        mCalendar.time = Date()
        mDateRange.endDate.value = DateFormatUtils.long2Str(mCalendar.timeInMillis, false)
        mCalendar.add(Calendar.MONTH, -1)
        mDateRange.startDate.value = DateFormatUtils.long2Str(mCalendar.timeInMillis, false)

        binding.datePicker.layout.setOnClickListener {
            // 设置当前的对话框选中时间
            mDateRangePicker.setDateRange(mDateRange.startDate.value, mDateRange.endDate.value)
            mDateRangePicker.show()
        }
    }

    /**
     * The back icon closes this screen, and the "查询" action opens GuestPlanListActivity.
     */
    private fun setTitle(title: String) {
        binding.title.setTitle(title)
            .setLeftImageResource(R.drawable.ic_back)
            .setLeftVisible(true)
            .setLeftClickListener {
                finish()
            }
            .addAction(object : TitleBar.TextAction("查询") {
                override fun performAction(view: View) {
                    toActivity(GuestPlanListActivity::class.java)
                }

            })
    }
}
