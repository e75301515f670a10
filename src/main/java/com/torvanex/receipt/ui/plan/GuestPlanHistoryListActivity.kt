/*
 * Shows a customer's dispatch records for a date range as a paged list from the server, with
 * pull-to-refresh, load-more and deletion after a confirm dialog. onCreate binds the layout and
 * sets the default range to yesterday through today. It then builds the adapter and calls
 * autoRefresh, which runs the refresh listener and so getData. getData and doDelRecord share
 * dataList and currentPageNum, and a refresh resets paging to the first page. Choosing a new range
 * in the picker starts another refresh.
 */
package com.torvanex.receipt.ui.plan

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.rxLifeScope
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.fastjson.JSON
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityGuestPlanBinding
import com.torvanex.receipt.model.DateRange
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.PlanKtRecordInfo
import com.torvanex.receipt.ui.widget.DatePickerFactory
import com.torvanex.receipt.ui.widget.DateRangePickerView
import com.torvanex.receipt.ui.widget.PopupFactory
import com.torvanex.receipt.util.DateFormatUtils
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.PageUtil
import com.torvanex.receipt.util.getCustomerId
import com.torvanex.receipt.util.http.ResponseParser
import com.torvanex.receipt.util.toastException
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xutil.tip.ToastUtils
import java.util.Calendar
import java.util.Date
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class GuestPlanHistoryListActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGuestPlanBinding
    private val mCalendar = Calendar.getInstance()
    private lateinit var mDateRangePicker: DateRangePickerView
    /**
     * Supplies the start and end strings that getData sends as query parameters;
     * initDateRangePicker sets them before the first refresh runs.
     */
    private val mDateRange = DateRange()

    lateinit var adapter: SimpleDelegateAdapter<PlanKtRecordInfo>
    val dataList = mutableListOf<PlanKtRecordInfo>()
    /**
     * One-based page index, set back to 1 on every refresh and moved forward before each
     * load-more.
     */
    private var currentPageNum = 1

    /**
     * Lazy, so the dialog is only created the first time a delete runs.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialogFactory.getDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_guest_plan)

        setTitle("派车历史查询")

        binding.datePicker.setDateRange(mDateRange)

        initDateRangePicker()

        initAdapter()

        binding.refreshLayout.apply {
            setOnRefreshListener {
                currentPageNum = 1
                getData(false)
            }
            setOnLoadMoreListener {
                // Advanced before the request; the error block of getData rolls it back so the
                // next load-more asks for the same page again.
                currentPageNum++;
                getData(true)
            }
        }.autoRefresh()
    }

    /**
     * Launched in the activity's lifecycle scope with success, error, start and finally blocks.
     * The start block is empty because the refresh layout shows its own indicator.
     */
    private fun getData(isLoadMore: Boolean = false) = rxLifeScope.launch({
        val start = mDateRange.startDate.value
        val end = mDateRange.endDate.value

        Log.d("日期范围", "start = $start, end = $end")

        //创建分页信息
        val pageDomain = PageUtil.page(currentPageNum)
        val res = RxHttp.get("api/sale/customer/record")
            .add("customerId", getCustomerId())
            .add("pageS", pageDomain.oraclePageS)
            .add("pageN", pageDomain.oraclePageN)
            .add("startDate", start)
            .add("endDate", end)
            .toParser(object : ResponseParser<String>() {})
            .await()

        // The list is cleared only after the await returns, so a failed refresh leaves the old
        // rows on screen; a load-more keeps them and appends.
        if (!isLoadMore){
            dataList.clear()
        }

        val parseArray = JSON.parseArray(res.data, PlanKtRecordInfo::class.java)

        // A page with fewer rows than PAGE_SIZE, including an empty one, is taken as the last
        // page. A final page that holds exactly PAGE_SIZE rows leaves load-more on, and the next
        // request returns empty and turns it off.
        if (parseArray.size < PageUtil.PAGE_SIZE){
            binding.refreshLayout.setEnableLoadMore(false)
        }else{
            binding.refreshLayout.setEnableLoadMore(true)
        }

        dataList.addAll(parseArray)
        adapter.refresh(dataList)
    }, {
        if (isLoadMore) currentPageNum--
        it.toastException()
    }, {}, {
        // Ends both indicators whichever one was running, on success or failure.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    })

    private fun initAdapter() {

        val layoutHelper = LinearLayoutHelper()
        adapter = object : SimpleDelegateAdapter<PlanKtRecordInfo>(R.layout.adapter_item_plan_query,
            layoutHelper
        ) {
            override fun bindData(holder: RecyclerViewHolder, position: Int, item: PlanKtRecordInfo) {
                holder.text(R.id.plan_no_,item.planNumber)
                holder.text(R.id.plan_trans_type, item.transTypeStr)
                holder.text(R.id.plan_driver_name, item.driverName)
                holder.text(R.id.plan_driver_phone, item.driverPhone)
                holder.text(R.id.plan_plate_number, item.vehicleNumber)
                holder.text(R.id.plan_goods_name, item.productName)
                holder.text(R.id.plan_goods_weight, item.productWeight)
                holder.text(R.id.plan_plate_customer_name, item.customerName)
                holder.text(R.id.plan_address, item.addres)
                holder.text(R.id.plan_car_date,item.createTime)

                // The address text may be cut off in the row, so tapping it shows the full text in
                // a popup.
                holder.click(R.id.plan_address) { view ->
                    PopupFactory.instance.show(view.context,item.addres,view)
                }

                // Both branches are needed because holders are reused, so a GONE button must be
                // shown again for a status "1" row.
                if (item.status == "1"){
                    holder.visible(R.id.plan_delete, View.VISIBLE)
                    holder.visible(R.id.plan_delete_view_line, View.VISIBLE)
                }else{
                    holder.visible(R.id.plan_delete, View.GONE)
                    holder.visible(R.id.plan_delete_view_line, View.GONE)
                }

                // Deletion runs only from the dialog's positive button; cancelling does nothing.
                holder.click(R.id.plan_delete){
                    MaterialDialog.Builder(this@GuestPlanHistoryListActivity)
                        .title("提示")
                        .content("确认删除该条派车信息？")
                        .positiveText("确认")
                        .onPositive { dialog, _ ->
                            doDelRecord(item)
                        }
                        .negativeText("取消")
                        .show()
                }
            }
        }
        //绑定adapter
        binding.rv.adapter = adapter
    }

    /**
     * Posts the record's ids and shows the server message whatever the outcome. Only on success is
     * the item dropped from dataList and the adapter redrawn, without refetching the page. The
     * loading dialog covers the request from start to finish.
     */
    fun doDelRecord(planKtRecordInfo: PlanKtRecordInfo) = rxLifeScope.launch({
        val baseResponse = RxHttp.postForm("api/sale/customer/remove/vehicle")
            .add("customerId", planKtRecordInfo.customerId)
            .add("planNumber", planKtRecordInfo.planNumber)
            .add("plateNumber", planKtRecordInfo.vehicleNumber)
            .add("id",planKtRecordInfo.id)
            .toParser(object : ResponseParser<String>() {})
            .await()

        ToastUtils.toast(baseResponse.msg)
        if (baseResponse.succeed()) {
            dataList.remove(planKtRecordInfo)
            adapter.refresh(dataList)
        }
    }, { it.toastException() }, { loadingDialog.show() }, { loadingDialog.dismiss() })

    private fun initDateRangePicker(){
        binding.datePicker.setDateRange(mDateRange)
        //构建日期范围选择器
        mDateRangePicker = DatePickerFactory.getDateRangePicker(this) { startMillis, endMillis ->
            //给起始/结束时间赋值
            binding.datePicker.startDate.text = DateFormatUtils.long2Str(startMillis, false)
            binding.datePicker.endDate.text = DateFormatUtils.long2Str(endMillis, false)
            binding.refreshLayout.autoRefresh()
        }
        mCalendar.time = Date()
        // The end date is today, and the start date is one day earlier via Calendar.add. On the
        // 1st of a month this gives the last day of the previous month.
        mDateRange.endDate.value = DateFormatUtils.long2Str(mCalendar.timeInMillis, false)
        //默认显示的起始时间为当前日期的前一天
        mCalendar.add(Calendar.DATE, -1)
        mDateRange.startDate.value = DateFormatUtils.long2Str(mCalendar.timeInMillis, false)
        //点击布局后，显示出日期范围选择范围选择器
        binding.datePicker.layout.setOnClickListener {
            // Seeds the picker with the current range each time, so it opens on the dates being
            // shown.
            mDateRangePicker.setDateRange(mDateRange.startDate.value, mDateRange.endDate.value)
            mDateRangePicker.show()
        }
    }

    /**
     * Private String overload that writes into the bound title bar instead of the window title;
     * its back arrow closes the activity.
     */
    private fun setTitle(title: String) {
        binding.title
            .setTitle(title)
            .setLeftImageResource(R.drawable.ic_back)
            .setLeftVisible(true)
            .setLeftClickListener {
                finish()
            }
    }
}
