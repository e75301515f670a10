/*
 * Shows a paged, pull-to-refresh list of messages that switches between system notices and the
 * current user's waybill messages. The refresh layout's listeners call getData. getData picks the
 * endpoint and query key from isSystemMsg, fetches one page and parses its rows into MessageInfo.
 * It then replaces or extends dataList and hands it to the adapter. dataList and currentPageNum
 * are shared by refresh and load-more calls, and tapping an item opens MessageDetailActivity with
 * it.
 */
package com.torvanex.receipt.ui.message

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.rxLifeScope
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.fastjson.JSON
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.FragmentMessageBinding
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.MessageInfo
import com.torvanex.receipt.ui.adapter.entity.SysMessageInfo
import com.torvanex.receipt.util.PageUtil
import com.torvanex.receipt.util.getUserInfo
import com.torvanex.receipt.util.http.BaseResponse
import com.torvanex.receipt.util.http.ResponseParser
import com.tencent.mmkv.MMKV
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xutil.tip.ToastUtils
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class MessageFragment : Fragment() {

    /**
     * Holds every page loaded since the last refresh, and is cleared only when a first-page
     * request succeeds.
     */
    private val dataList = mutableListOf<MessageInfo>()

    /**
     * Number of the last page loaded. A load-more request asks for the next page and advances this
     * only after success, so a failed load-more asks for the same page again.
     */
    private var currentPageNum = 1

    private lateinit var adapter: SimpleDelegateAdapter<MessageInfo>
    /**
     * Starts true and is changed only by the radio group, so the system-notice list is the
     * default.
     */
    private var isSystemMsg: Boolean = true
    private lateinit var binding: FragmentMessageBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_message, container, false)
        // Later callbacks use binding, so it has to be set before onActivityCreated runs.
        binding = DataBindingUtil.bind(root)!!
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter has to exist before autoRefresh starts getData, which calls adapter.refresh.
        initAdapter()
        val userId = MMKV.defaultMMKV().getString("userId", null)
        // The radio group is shown only when no userId is stored or it is empty. Otherwise it is
        // hidden and the list stays on system notices.
        if (TextUtils.isEmpty(userId)) {
            binding.radioGroup.visibility = View.VISIBLE
        } else {
            binding.radioGroup.visibility = View.GONE
        }

        val refresh = binding.refreshLayout
        refresh.setOnRefreshListener { getData() }
        refresh.setOnLoadMoreListener { getData(true) }
        refresh.autoRefresh()
        //监听 radio check 事件
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioButton -> {
                    isSystemMsg = true
                    // Each switch reloads from page 1, because a plain refresh clears dataList and
                    // stops the two kinds of message from mixing.
                    binding.refreshLayout.autoRefresh()
                }
                R.id.radioButton2 -> {
                    isSystemMsg = false
                    binding.refreshLayout.autoRefresh()
                }
            }
        }
    }

    private fun getData(isLoadMore: Boolean = false) = rxLifeScope.launch({
        val userInfo = getUserInfo()
        var url = "api/sale/customer/msg"
        // For waybill messages the key is "id", set to the user's id, or -1 when there is no user
        // info. System notices instead use api/notice/list with noticeType.
        var (key, paramsStr) = if (!isSystemMsg) {
            Pair("id", if (userInfo == null) -1 else userInfo.id!!)
        } else {
            url = "api/notice/list"
            Pair("noticeType", "1")
        }
        //查询消息列表
        RxHttp.get(url)
            .let {
                if (isSystemMsg) {
                    // Only the system-notice request goes through this domain setter; the waybill
                    // request keeps the default.
                    it.setDomainTosysYqRootIfAbsent()
                } else it
            }.add(key, paramsStr)
            .add("pageNum", if (isLoadMore) currentPageNum + 1 else 1)
            .add("pageSize", PageUtil.PAGE_SIZE)
            .toParser(object : ResponseParser<String>() {})
            .await().let { result ->
                if (result.succeed()) {
                    // For example, after page 1 and one load-more, currentPageNum is 2, so the
                    // next load-more asks for pageNum 3.
                    if (isLoadMore) {
                        currentPageNum++
                    } else {
                        dataList.clear()
                        currentPageNum = 1
                    }
                    if (isSystemMsg) {
                        val list = parseSystemMsg(result)
                        setLoadmoreEnable(list)
                        dataList.addAll(list)
                    } else {
                        val infos = parseWaybillMsg(result)
                        setLoadmoreEnable(infos)
                        dataList.addAll(infos)
                    }
                    adapter.refresh(dataList)
                }
            }
    }, {
        // The error and final callbacks both stop the refresh and load-more spinners, so neither
        // is left running after a failure.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }, {}, {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    })

    private fun setLoadmoreEnable(list: List<MessageInfo>) {
        // A page shorter than PAGE_SIZE is taken as the last page. For example, with PAGE_SIZE 10
        // and 7 rows returned, load-more is turned off until a full page arrives.
        if (list.size < PageUtil.PAGE_SIZE) binding.refreshLayout.setEnableLoadMore(false)
        else binding.refreshLayout.setEnableLoadMore(true)
    }

    /**
     * 解析运单消息
     */
    private fun parseWaybillMsg(result: BaseResponse<String>): List<MessageInfo> {
        return JSON.parseArray(result.rows, MessageInfo::class.java).apply {
            if (this.size == 0) {
                ToastUtils.toast("暂无运单消息")
            }
        }
    }

    /**
     * 解析系统消息
     */
    private fun parseSystemMsg(result: BaseResponse<String>): List<MessageInfo> {
        val infos = mutableListOf<MessageInfo>()
        JSON.parseArray(result.rows, SysMessageInfo::class.java)
            .apply {
                if (this.size == 0)
                    ToastUtils.toast("暂无系统消息")
            }.forEach {
                // Each system notice becomes a MessageInfo built from its createTime, noticeTitle
                // and noticeContent, with null as the fourth argument.
                infos.add(MessageInfo(it.createTime, it.noticeTitle, it.noticeContent, null))
            }
        return infos
    }

    private fun initAdapter() {
        val layoutHelper = LinearLayoutHelper()
        adapter = object : SimpleDelegateAdapter<MessageInfo>(
            R.layout.adapter_item_message,
            layoutHelper
        ) {
            // Content is first stripped of all whitespace, spaces included, and then of anything
            // shaped like an HTML tag, so the list shows it as one unbroken run of text.
            val regFormat = "\\s*|\t|\r|\n"
            val regTag = "<[^>]*>"
            override fun bindData(holder: RecyclerViewHolder, position: Int, item: MessageInfo) {
                holder.text(R.id.msg_date, item.time)
                holder.text(R.id.msg_title, item.title)
                holder.text(
                    R.id.msg_content, item.content?.replace(Regex(regFormat), "")
                        ?.replace(Regex(regTag), "")
                )
                // The listener is set again on every bind, so a recycled row opens the item it now
                // shows.
                holder.itemView.setOnClickListener {
                    val intent = Intent(requireContext(), MessageDetailActivity::class.java)
                    intent.putExtra("MSG_INFO", item)
                    startActivity(intent)
                }

            }
        }
        binding.rv.adapter = adapter
    }
}
