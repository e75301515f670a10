/*
 * Shows the products of one waybill grouped by their bill number. onCreate binds the layout and
 * list adapter, then getData reads the waybill number from the intent and fetches the product
 * JSON. It sorts the items into dataMap by billNum and turns each group into one list entry for
 * the adapter.
 */
package com.torvanex.receipt.ui.waybillDetail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.rxLifeScope
import com.alibaba.fastjson.JSON
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityWaybillDetailBinding
import com.torvanex.receipt.ui.adapter.WaybillDetailAdapter
import com.torvanex.receipt.ui.adapter.entity.ProductInfo
import com.torvanex.receipt.ui.adapter.entity.WaybillDetailInfo
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class WaybillDetailActivity : AppCompatActivity() {

    companion object {
        const val BILL_NUM_KEY = "BILL_NUM_KEY"
    }

    private lateinit var binding: ActivityWaybillDetailBinding

    private val adapter = WaybillDetailAdapter()

    private val dataList = mutableListOf<WaybillDetailInfo>()

    /**
     * Keyed by product billNum. HashMap keeps no key order, so the list entries follow hash order
     * rather than response order.
     */
    private val dataMap = HashMap<String, MutableList<ProductInfo>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_waybill_detail)
        binding.title.setLeftClickListener { finish() }
        binding.rv.adapter = adapter
        getData()
    }

    private fun getData() = rxLifeScope.launch {
        val billNum = intent.getStringExtra(BILL_NUM_KEY) ?: ""
        // With no waybill number, no request is made and the list stays empty.
        if (billNum.isEmpty()) {
            return@launch
        }

        RxHttp.get("api/sale/customer/load")
            .add("waybillNumber", billNum)
            .toParser(WaybillDetailResponseParser())
            .await()
            .apply {
                JSON.parseArray(data, ProductInfo::class.java).forEach {
                    if (dataMap.keys.contains(it.billNum)) {
                        dataMap[it.billNum]?.add(it) ?: return@forEach
                    } else {
                        dataMap[it.billNum!!] = mutableListOf(it)
                    }
                }

                if (dataMap.isNotEmpty()) {
                    // One list entry per group: for example, products with billNum A, A, B give
                    // two entries, A with two products and B with one.
                    dataMap.entries.forEach {
                        dataList.add(
                            WaybillDetailInfo(it.key, it.value)
                        )
                    }
                    adapter.refresh(data = dataList)
                }
            }
    }
}
