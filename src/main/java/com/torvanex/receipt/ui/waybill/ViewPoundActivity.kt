/*
 * Shows the pound records for one waybill number as a list of images. onCreate binds the layout,
 * wires the back button and builds the adapter before starting the request, so the adapter exists
 * when results arrive. getData reads the waybill number from the launching intent, fetches the
 * records, parses them into PoundInfo and hands dataList to the adapter, with a loading dialog
 * shown during the request.
 */
package com.torvanex.receipt.ui.waybill

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.rxLifeScope
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.fastjson.JSON
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityViewPoundBinding
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.PoundInfo
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.http.PoundParser
import com.torvanex.receipt.util.http.PoundResponse
import com.torvanex.receipt.util.toastException
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xutil.tip.ToastUtils
import kotlinx.coroutines.Job
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ViewPoundActivity : AppCompatActivity() {
    private lateinit var binding: ActivityViewPoundBinding
    private lateinit var adapter: SimpleDelegateAdapter<PoundInfo>
    private val dataList: MutableList<PoundInfo> = ArrayList()
    private val loadingDialog by lazy {
        LoadingDialogFactory.getDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_pound)
        binding.title.setLeftClickListener {
            finish()
        }
        initAdapter()
        getData()
    }

    private fun getData(): Job = rxLifeScope.launch(
        {
            // A missing extra becomes an empty string, and an empty number ends the coroutine
            // without sending any request.
            val waybillNum = intent.getStringExtra(BILL_NUM_KEY) ?: ""
            if (TextUtils.isEmpty(waybillNum)) return@launch
            val response: PoundResponse<String> = RxHttp["/api/getPoundListByWaybillNumber"]
                .add("waybillNumber", waybillNum)
                .toParser(object : PoundParser<String>() {})
                .await()
            // response.list carries the records as a JSON array string, which is parsed here into
            // PoundInfo objects.
            val poundList = JSON.parseArray(response.list, PoundInfo::class.java)
            // An empty array only shows the empty-pound toast, but the adapter is refreshed in
            // both cases.
            if (!poundList.isEmpty()) dataList.addAll(poundList)
            else ToastUtils.toast(R.string.pound_empty)
            adapter.refresh(dataList)
        },
        {
            // On a failed request or parse, the exception is shown first, then the empty-pound
            // toast.
            toastException(it)
            ToastUtils.toast(R.string.pound_empty)
        },
        {
            // This block runs before the request starts, and the next one runs after it ends on
            // either path, so the dialog is always dismissed.
            loadingDialog.show()
        },
        {
            loadingDialog.dismiss()
        }
    )

    private fun initAdapter() {
        adapter = object : SimpleDelegateAdapter<PoundInfo>(R.layout.adapter_item_view_pounds,
            LinearLayoutHelper()) {
            override fun bindData(holder: RecyclerViewHolder, position: Int, item: PoundInfo) {
                // Each row loads the record's url into its image view.
                holder.image(R.id.iv_pounds_pic, item.url)
            }
        }
        binding.rv.adapter = adapter
    }

    companion object {
        /**
         * Callers must put the waybill number in the intent under this key.
         */
        const val BILL_NUM_KEY = "BILL_NUM_KEY"
    }
}
