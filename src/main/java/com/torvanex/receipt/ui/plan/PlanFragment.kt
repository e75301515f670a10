/*
 * Shows a paged, pull-to-refresh list of plan entries for the current customer, limited to a date
 * range. mDateRange is shared by the date picker view, the picker dialog and getData, which reads
 * the range each time it builds a request. A refresh or load-more gesture calls getData. getData
 * fetches one page, parses the JSON payload into PlanInfo items and either replaces or extends
 * dataList. Setup waits until the fragment is both visible and has a view, which is why
 * onActivityCreated replays the visibility hint.
 */
package com.torvanex.receipt.ui.plan

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.rxLifeScope
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.fastjson.JSON
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.FragmentPlanBinding
import com.torvanex.receipt.model.DateRange
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.PlanInfo
import com.torvanex.receipt.ui.widget.DatePickerFactory
import com.torvanex.receipt.ui.widget.DateRangePickerView
import com.torvanex.receipt.ui.widget.PopupFactory
import com.torvanex.receipt.util.DateFormatUtils
import com.torvanex.receipt.util.PageUtil
import com.torvanex.receipt.util.getCustomerId
import com.torvanex.receipt.util.http.BaseResponse
import com.torvanex.receipt.util.http.ResponseParser
import com.torvanex.receipt.util.toastException
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xutil.tip.ToastUtils
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import java.util.Calendar
import java.util.Date

class PlanFragment : Fragment() {
    private lateinit var binding: FragmentPlanBinding

    private lateinit var mDateRangePicker: DateRangePickerView
    /**
     * Reused calendar. initDateRangePicker sets it to now, then moves it back one day to get
     * yesterday.
     */
    private val mCalendar = Calendar.getInstance()
    /**
     * getData reads both values with !!, so they must be set before the first fetch.
     * initDateRangePicker sets them before autoRefresh fires.
     */
    private val mDateRange = DateRange()

    private lateinit var adapter: SimpleDelegateAdapter<PlanInfo>
    /**
     * Holds every page loaded so far. A plain refresh clears it, and load-more appends to it.
     */
    private val dataList = ArrayList<PlanInfo>()
    /**
     * Page numbers start at 1. Load-more increments this before the request, and the error handler
     * undoes the increment.
     */
    private var currentPageNum = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_plan, container, false)
        binding = DataBindingUtil.bind(view)!!
        // Links the range to the picker view as soon as the binding exists, before any visibility
        // setup runs.
        binding.datePicker.setDateRange(mDateRange)
        return view
    }

    /**
     * All setup runs each time the fragment becomes visible, or once its view exists when it was
     * made visible before that. This resets the range to yesterday–today and reloads page 1
     * through autoRefresh.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) {
            initDateRangePicker()
            initAdapter()
            // Listeners are set again on each visible call, replacing the earlier ones.
            binding.refreshLayout.run {
                setOnRefreshListener {
                    currentPageNum = 1
                    getData()
                }
                setOnLoadMoreListener {
                    currentPageNum ++
                    getData(true)
                }
                autoRefresh()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // setUserVisibleHint may have run before the view existed and skipped setup, so the
        // current hint is applied again now that the view is there.
        setUserVisibleHint(userVisibleHint)
    }

    private fun getData(isLoadMore : Boolean = false) =
        rxLifeScope.launch(
            {
                // Strips the dashes so the request gets digits only. A missing value throws here
                // and lands in the error handler.
                val start = mDateRange.startDate.value!!.replace("-", "")
                val end = mDateRange.endDate.value!!.replace("-", "")
                Log.d("日期范围", "start = $start, end = $end")
                val domain = PageUtil.page(currentPageNum)
                val response: BaseResponse<String> = RxHttp.get("api/sale/customer/plan")
                    .add("customerId", getCustomerId())
                    .add("pageS", domain.oraclePageS)
                    .add("pageN", domain.oraclePageN)
                    .add("startDate", start)
                    .add("endDate", end)
                    .toParser(object : ResponseParser<String>() {})
                    .await()
                // The list is cleared only after the response arrives, so a failed refresh keeps
                // the rows already shown.
                if (!isLoadMore) {
                    dataList.clear()
                }
                val list = JSON.parseArray(response.data as String, PlanInfo::class.java)
                // A page with fewer items than PAGE_SIZE is treated as the last page. For example,
                // with PAGE_SIZE 10, a page of 7 items turns load-more off, and a full page of 10
                // turns it back on.
                if (list.size < PageUtil.PAGE_SIZE) {
                    binding.refreshLayout.setEnableLoadMore(false)
                }else{
                    binding.refreshLayout.setEnableLoadMore(true)
                }
                if (list.isNotEmpty()){
                    dataList.addAll(list)
                }else{
                    // An empty page shows the toast on load-more too, not only on refresh.
                    ToastUtils.toast(R.string.plan_empty)
                }
                adapter.refresh(dataList)
            },
            {
                // Rolling the page back means the next load-more asks for the same page again.
                if (isLoadMore) currentPageNum--
                it.toastException()
            },
            {
            },
            {
                // The same finish block serves both gestures, so both refresh and load-more are
                // finished.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }
        )

    private fun initAdapter() {
        val layoutHelper = LinearLayoutHelper()
        // A new adapter is built on each visible call. Its rows are filled when the following
        // refresh calls refresh(dataList).
        adapter = object : SimpleDelegateAdapter<PlanInfo>(R.layout.adapter_item_plan, layoutHelper) {
            override fun bindData(holder: RecyclerViewHolder, position: Int, item: PlanInfo) {
                holder.text(R.id.plan_date, item.date)
                holder.text(R.id.plan_material, item.productName+" "+item.material)
                holder.text(R.id.plan_norm, item.productCode + " " + item.code)
                holder.text(R.id.plan_trans_type, item.transTypeStr)
                holder.text(R.id.plan_amount, item.planAmount)
                holder.text(R.id.plan_remain, item.planRemainAmount)
                holder.text(R.id.plan_address, item.receiptAddress)
                // Tapping the address opens a popup showing the full address, anchored to the
                // tapped view.
                holder.click(R.id.plan_address){
                    PopupFactory.instance.show(requireContext(), item.receiptAddress, it)
                }
            }
        }
        binding.rv.adapter = adapter
    }

    private fun initDateRangePicker() {
        binding.datePicker.setDateRange(mDateRange)
        // When a range is picked, the callback writes the formatted dates into the picker's text
        // views and then starts a refresh.
        mDateRangePicker = DatePickerFactory.getDateRangePicker(requireContext()) { start, end ->
            binding.datePicker.startDate.text = DateFormatUtils.long2Str(start, false)
            binding.datePicker.endDate.text = DateFormatUtils.long2Str(end, false)
            binding.refreshLayout.autoRefresh()
        }
        // The default range ends today and starts yesterday. Calendar.add rolls over month ends,
        // so on the first of a month the start falls on the last day of the previous month.
        mCalendar.time = Date()
        mDateRange.endDate.value = DateFormatUtils.long2Str(mCalendar.timeInMillis, false) //结束时间为今天
        mCalendar.add(Calendar.DATE, -1)
        mDateRange.startDate.value = DateFormatUtils.long2Str(mCalendar.timeInMillis, false) //开始时间为昨天
        binding.datePicker.layout.setOnClickListener {
            // Opens the dialog with the range currently held in mDateRange.
            mDateRangePicker.setDateRange(mDateRange.startDate.value, mDateRange.endDate.value)
            mDateRangePicker.show()
        }
    }
}
