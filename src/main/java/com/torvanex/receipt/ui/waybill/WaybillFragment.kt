/*
 * Shows a customer's waybills in a pull-to-refresh list, filtered by a finished/unfinished choice
 * and a date range. After the view exists, init wires the radio group, the row adapter and the
 * date picker. The radio group, the picker and a pull gesture all reload by calling
 * refreshLayout.autoRefresh, whose listener runs getData. getData reads isFinished and mDateRange,
 * replaces the shared dataList and pushes it to the adapter. Row taps open the detail, pound, or
 * track screens, passing the bill number or id as intent extras.
 */
package com.torvanex.receipt.ui.waybill

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.rxLifeScope
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.fastjson.JSON
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.FragmentWaybillBinding
import com.torvanex.receipt.model.DateRange
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.WaybillInfo
import com.torvanex.receipt.ui.pathrecord.RecordShowActivity
import com.torvanex.receipt.ui.waybillDetail.WaybillDetailActivity
import com.torvanex.receipt.ui.widget.DatePickerFactory
import com.torvanex.receipt.ui.widget.DateRangePickerView
import com.torvanex.receipt.ui.widget.PopupFactory
import com.torvanex.receipt.util.DateFormatUtils
import com.torvanex.receipt.util.getCustomerId
import com.torvanex.receipt.util.http.ResponseParser
import com.torvanex.receipt.util.isValid
import com.torvanex.receipt.util.toastException
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xutil.tip.ToastUtils
import java.util.Calendar
import java.util.Date
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class WaybillFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any use before the view is created throws.
     */
    private lateinit var binding: FragmentWaybillBinding
    private lateinit var mDateRangePicker: DateRangePickerView

    private lateinit var adapter: SimpleDelegateAdapter<WaybillInfo>
    /**
     * One list instance, handed to the adapter on every refresh; each load clears and refills it
     * rather than appending.
     */
    private val dataList: ArrayList<WaybillInfo> = ArrayList()

    /**
     * Selects the query type in getData, 1 when true and 0 when false; it starts false, so the
     * first load asks for type 0.
     */
    private var isFinished = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_waybill, container, false)
        // The !! throws if bind yields no binding for the inflated layout.
        binding = DataBindingUtil.bind(view)!!
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so binding is already set when init touches the views.
        init()
    }

    private fun init() {
        initRadioGroup()
        // The adapter has to exist before it is attached to the RecyclerView on the next line.
        initAdapter()
        binding.rv.adapter = adapter
        // The default dates are filled in here, before autoRefresh starts the first load that
        // reads them.
        initDateRangePicker()
        binding.refreshLayout.setOnRefreshListener { getData() }
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Each load replaces the whole list with one query: type 1 for finished, 0 otherwise, plus the
     * customer id and the current date range. A failed load empties the list and shows the error.
     * The last block runs after success or error, so the refresh spinner always stops.
     */
    private fun getData(isLoadMore: Boolean = false) = rxLifeScope.launch({
        val type = if (isFinished) 1 else 0
        val responseBody = RxHttp.get("api/sale/customer/saleWaybill")
            .add("type", type)
            .add("customerId", getCustomerId())
            .add("startTime", mDateRange.startDate.value)
            .add("endTime", mDateRange.endDate.value)
            .toParser(object : ResponseParser<String>() {})
            .await()

        dataList.apply {
            clear()
            if (responseBody.data.isValid()) {
                // This local dataList shadows the field; addAll, called inside apply, adds the
                // parsed rows to the field. Data that fails isValid leaves the list empty with no
                // toast, while a valid but empty array shows the waybill_empty toast.
                val dataList = JSON.parseArray(responseBody.data,WaybillInfo::class.java)
                if (dataList.isNotEmpty()) {
                    addAll(dataList)
                } else {
                    ToastUtils.toast(R.string.waybill_empty)
                }
            }
        }
        // The adapter receives the same list instance on both the success and error paths.
        adapter.refresh(dataList)

    }, {
        //on error
        dataList.clear()
        adapter.refresh(dataList)
        it.toastException()
    }, {
        //on complete
    }) {
        //on finish
        binding.refreshLayout.finishRefresh()
    }

    /**
     * The instance is created with the fragment, but its dates stay unset until
     * initDateRangePicker assigns them.
     */
    private val mDateRange = DateRange()
    private val mCalendar: Calendar = Calendar.getInstance()
    private fun initDateRangePicker() {

        binding.datePicker.setDateRange(mDateRange)
        mDateRangePicker =
            DatePickerFactory.getDateRangePicker(requireContext()) { startTimSpan, endTimSpan ->
                binding.datePicker.startDate.text = DateFormatUtils.long2Str(startTimSpan, false)
                binding.datePicker.endDate.text = DateFormatUtils.long2Str(endTimSpan, false)
                binding.refreshLayout.autoRefresh()
            }

        // Default range: the end is now, and the start is the same Calendar moved back one day, so
        // the first list covers the last day.
        mCalendar.time = Date();
        mDateRange.endDate.value = DateFormatUtils.long2Str(mCalendar.timeInMillis, false)
        mCalendar.add(Calendar.DATE, -1)
        mDateRange.startDate.value = DateFormatUtils.long2Str(mCalendar.timeInMillis, false)

        binding.datePicker.layout.setOnClickListener {
            val startDate = mDateRange.startDate.value
            val endDate = mDateRange.endDate.value
            // The picker opens preset to whatever range mDateRange currently holds.
            mDateRangePicker.setDateRange(startDate, endDate)
            mDateRangePicker.show()
        }
    }

    private fun initAdapter() {
        val layoutHelper = LinearLayoutHelper()


        adapter =
            object : SimpleDelegateAdapter<WaybillInfo>(R.layout.adapter_item_waybill, layoutHelper) {
                override fun bindData(holder: RecyclerViewHolder, position: Int, item: WaybillInfo) {

                    // Each row shows the waybill's text fields, each written to its own view.
                    holder.text(R.id.item_way_bill_num, item.billNum)
                    holder.text(R.id.item_way_bill_status, item.statusName)
                    holder.text(R.id.item_way_bill_driver_name, item.driverName)
                    holder.text(R.id.item_way_bill_driver_phone, item.driverPhone)
                    holder.text(R.id.item_way_bill_car_num, item.carNum)
                    holder.text(R.id.item_way_bill_leave_factory, item.leaveFactoryDate)
                    holder.text(R.id.item_way_bill_create, item.createDate)
                    holder.text(R.id.item_way_bill_shipper_address, item.shippingAddress)

                    holder.click(R.id.item_way_bill_track) {
                        // Both id and carNum go through !!, so a row missing either one throws
                        // when its track button is tapped.
                        toCarTrack(item.id!!,item.carNum!!)
                    }

                    holder.itemView.setOnClickListener {
                        // A tap on the whole row needs a non-null billNum, which becomes the
                        // detail screen's extra.
                        toWaybillDetail(item.billNum!!)
                    }

                    holder.click(R.id.item_way_bill_shipper_address) { view ->
                        PopupFactory.instance
                            .show(requireContext(), item.shippingAddress, view)
                    }

                    holder.click(R.id.item_view_pound){
                        // Unlike the row tap, a null billNum makes this button do nothing.
                        item.billNum?.let { billNum -> toViewPounds(billNum) }
                    }
                }
            }
    }

    internal fun toViewPounds(billNum: String){
        val intent = Intent(requireContext(), ViewPoundActivity::class.java)
        // Same extra key that toWaybillDetail uses for the bill number.
        intent.putExtra("BILL_NUM_KEY",billNum)
        startActivity(intent)
    }

    internal fun toWaybillDetail(billNum: String) {
        val intent = Intent(requireContext(), WaybillDetailActivity::class.java)
        intent.putExtra("BILL_NUM_KEY",billNum)
        startActivity(intent)
    }

    private fun initRadioGroup() {
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioButton -> {
                    isFinished = false
                    binding.refreshLayout.autoRefresh()
                }
                R.id.radioButton2 -> {
                    isFinished = true
                    binding.refreshLayout.autoRefresh()
                }
            }
        }
    }

    internal fun toCarTrack(billId: String, carNum: String) {
        val intent = Intent(requireContext(), RecordShowActivity::class.java)
        // The track screen receives the bill id and car number under separate keys.
        intent.putExtra("BILL_ID", billId)
        intent.putExtra("CAR_NUM", carNum)
        startActivity(intent)
    }
}
