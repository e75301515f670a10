/*
 * Shows a paged list of the current customer's dispatch records, lets the user delete one by its
 * plate number, and opens a history screen from the title bar. onCreate builds the title, date
 * picker and adapter, then wires the refresh layout. Pull-to-refresh reloads page 1 and replaces
 * the list, while load-more fetches the next page and appends it. The shared dataList is filled by
 * getData, trimmed by doDelRecord, and rendered through adapter.refresh after each change. Picking
 * a new date range updates the labels and starts a fresh refresh.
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
import com.torvanex.receipt.databinding.ActivityKetipaichePlanBinding
import com.torvanex.receipt.model.DateRange
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.KeTiEntity
import com.torvanex.receipt.ui.widget.DatePickerFactory
import com.torvanex.receipt.ui.widget.DateRangePickerView
import com.torvanex.receipt.util.DateFormatUtils
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.getCustomerId
import com.torvanex.receipt.util.http.ResponseParser
import com.torvanex.receipt.util.toActivity
import com.torvanex.receipt.util.toastException
import com.tencent.mmkv.MMKV
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xutil.tip.ToastUtils
import java.util.Calendar
import java.util.Date
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * 描述：客提派车单列表
 */
class GuestPlanListActivity : AppCompatActivity() {
    private lateinit var binding: ActivityKetipaichePlanBinding
    private lateinit var mDateRangePicker: DateRangePickerView
    private val mCalendar = Calendar.getInstance()
    private val mDateRange = DateRange()
    val dataList = mutableListOf<KeTiEntity>()
    /**
     * One-based page index sent as pageNum. It is reset to 1 on refresh, advanced on load-more,
     * and rolled back if a load-more fails.
     */
    private var currentPageNum = 1
    /**
     * Rows requested per page. A reply shorter than this is treated as the last page.
     */
    private val pageSize = 10
    private val loadingDialog by lazy { LoadingDialogFactory.getDialog(this) }
    /**
     * Assigned in initAdapter, which onCreate runs before autoRefresh can trigger getData.
     */
    lateinit var adapter: SimpleDelegateAdapter<KeTiEntity>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_ketipaiche_plan
            )
        setTitle("派车查询")
        binding.datePicker.dateRange = mDateRange
        initDateRangePicker()
        initAdapter()
        val refreshLayout = binding.refreshLayout
        refreshLayout.setOnRefreshListener {
            currentPageNum = 1
            getData(false)
        }
        refreshLayout.setOnLoadMoreListener {
            // Advanced before the request is sent, so getData's error handler must undo it.
            currentPageNum += 1
            getData(true)
        }
        // Fires the refresh listener, so the first load goes through the same path as a
        // pull-to-refresh.
        refreshLayout.autoRefresh()
    }

    /**
     * The arguments are the request block, the error handler, an empty start handler and a finally
     * block. The job is bound to this activity's lifecycle.
     */
    private fun getData(isLoadMore: Boolean = false) = rxLifeScope.launch({
            val startDate = mDateRange.startDate.value
            val endDate = mDateRange.endDate.value
            Log.d("日期范围","start = ${startDate}, end = ${endDate}")
            val response = RxHttp.get("https://203.0.113.1:8100/backstage/passenger/lift/details/list")
                .add("customerCode", getCustomerId())
                .add("pageSize", pageSize)
                .add("pageNum", currentPageNum)
                .toParser(object : ResponseParser<String>() {})
                .await()
            // The list is cleared only after the response has arrived, so a failed refresh keeps
            // the old rows on screen.
            if (!isLoadMore) {
                dataList.clear()
            }
            val dList = JSON.parseArray(response.rows, KeTiEntity::class.java)
            if (dList.isNotEmpty()) {
                dataList.addAll(dList)
            } else {
                ToastUtils.toast(R.string.pcar_empty)
            }
            // With pageSize 10, a reply of 7 rows disables load-more, while a reply of 10 keeps it
            // enabled.
            if (dList.size < pageSize) {
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                binding.refreshLayout.setEnableLoadMore(true)
            }
            adapter.refresh(dataList)
        }, {
            // Restores the page number so the next load-more asks for the same page again.
            if (isLoadMore) currentPageNum -= 1
            it.toastException()
        },{
        }) {
            // Both are called so the indicator stops whether a refresh or a load-more started this
            // request.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }
    private fun initAdapter() {
        val helper = LinearLayoutHelper()
        adapter = object : SimpleDelegateAdapter<KeTiEntity>(R.layout.adapter_ketipaiche_query, helper) {
            override fun bindData(holder: RecyclerViewHolder, position: Int, item: KeTiEntity) {
                holder.text(R.id.plan_no_, item.planNumber)
                holder.text(R.id.plan_driver_name, item.driverName)
                holder.text(R.id.plan_driver_phone, item.driverPhone)
                holder.text(R.id.plan_plate_number, item.plateNumber)
                // These four fields are always set to an empty string, not taken from the item.
                holder.text(R.id.plan_goods_name, "")
                holder.text(R.id.plan_goods_weight, "")
                holder.text(R.id.plan_plate_customer_name, "")
                holder.text(R.id.plan_address, "")
                holder.text(R.id.plan_car_date, item.createTime)
                holder.visible(R.id.plan_delete_view_line, View.VISIBLE)
                holder.visible(R.id.plan_delete, View.VISIBLE)
                // Asks for confirmation first. Only the positive button calls doDelRecord.
                holder.click(R.id.plan_delete) { view ->
                    MaterialDialog.Builder(this@GuestPlanListActivity)
                        .title("提示")
                        .content("确认删除该条派车信息？")
                        .positiveText("确认")
                        .onPositive { dialog, which -> doDelRecord(item) }
                        .negativeText("取消")
                        .show()
                }
            }
        }
        binding.rv.adapter = adapter
    }

    /**
     * Posts the token stored under the MMKV key "account" together with the record's plate number.
     * Any server message is toasted. On success, the record is removed locally without reloading
     * the page.
     */
    fun doDelRecord(record: KeTiEntity) = rxLifeScope.launch({
        val token = MMKV.defaultMMKV().getString("account", null)
        val response = RxHttp.postForm("https://203.0.113.1:8100/backstage/passenger/lift/customerRemoveVehicle")
            .add("accessToken", token)
            .add("vehicle", record.plateNumber)
            .toParser(object : ResponseParser<String>() {})
            .await()
        if (response.msg != null) {
            ToastUtils.toast(response.msg)
        }
        if (response.succeed()) {
            // Removes the first entry equal to record, then redraws the list.
            dataList.remove(record)
            adapter.refresh(dataList)
        }
    }, {
        it.toastException()
    },
        {
            // Shown in the start handler and dismissed in the finally block, so it closes on both
            // success and failure.
            loadingDialog.show()
        }) {
        loadingDialog.dismiss()
    }

    private fun initDateRangePicker() {
        binding.datePicker.dateRange = mDateRange
        // The callback writes the chosen dates into the two labels and reloads from page 1 through
        // autoRefresh.
        mDateRangePicker = DatePickerFactory.getDateRangePicker(this) { start, end ->
            binding.datePicker.startDate.text = DateFormatUtils.long2Str(start, false)
            binding.datePicker.endDate.text = DateFormatUtils.long2Str(end, false)
            binding.refreshLayout.autoRefresh()
        }
        // The default range runs from yesterday to today. The end date is taken from now, then the
        // calendar steps back one day for the start date.
        mCalendar.time = Date()
        mDateRange.endDate.setValue(DateFormatUtils.long2Str(mCalendar.timeInMillis, false))
        mCalendar.add(Calendar.DAY_OF_MONTH, -1)
        mDateRange.startDate.setValue(DateFormatUtils.long2Str(mCalendar.timeInMillis, false))
        // Opens the picker preset to the range currently held in mDateRange.
        binding.datePicker.layout.setOnClickListener {
            mDateRangePicker.setDateRange(
                mDateRange.startDate.value,
                mDateRange.endDate.value
            )
            mDateRangePicker.show()
        }
    }
    /**
     * The back icon closes this screen, and the text action opens GuestPlanHistoryListActivity.
     */
    private fun setTitle(title: String) {
        binding.title.setTitle(title)
            .setLeftImageResource(R.drawable.ic_back)
            .setLeftVisible(true)
            .setLeftClickListener {
                finish()
            }
            .addAction(object : TitleBar.TextAction("历史查询") {
                override fun performAction(view: View) {
                    toActivity(this@GuestPlanListActivity, GuestPlanHistoryListActivity::class.java)
                }
            })
    }

}
