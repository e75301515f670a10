/*
 * Shows a paged list of yards loaded from the server, with a removal mode switched from the title
 * bar. onCreate sets up the views, registers with EventBus and starts the first load through
 * autoRefresh. getData posts the current page and partner id, appends the parsed results and
 * switches between the list and the empty view. In removal mode, tapping an item opens a
 * confirmation dialog whose commit calls removeYard, which reloads from page one on success.
 * Otherwise the tap opens the detail screen. pageNow and mDataList are shared by refresh,
 * load-more, the EventBus handler and removal.
 */
package com.torvanex.receipt.ui.yard.cg

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.rxLifeScope
import com.alibaba.fastjson.JSON
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityYardListBinding
import com.torvanex.receipt.model.YardModel
import com.torvanex.receipt.ui.adapter.YardListAdapter
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.Url
import com.torvanex.receipt.util.toastException
import com.torvanex.receipt.util.http.ResponseParser
import com.torvanex.receipt.view.DialogCreator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xutil.tip.ToastUtils
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class YardListCGActivity : AppCompatActivity() {
    private lateinit var binding: ActivityYardListBinding
    /**
     * Holds the most recently built remove dialog. The click listener dereferences it with !!, so
     * showRemoveDialog assigns it before showing it.
     */
    private var alertDialog: Dialog? = null    //弹窗
    /**
     * Built lazily on the first removeYard call and reused afterwards.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialogFactory.getNoMsgDialog(this) }    //弹窗

    /**
     * Overwritten with the screen size on every showRemoveDialog call, where the width sets the
     * dialog's width.
     */
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    /**
     * One-based page index. Refresh and the EventBus handler reset it to 1, and load-more
     * increments it before requesting.
     */
    private var pageNow = 1
    private val mAdapter = YardListAdapter()
    /**
     * The same list instance is passed to the adapter on every refresh, so edits to it show up
     * after a notify.
     */
    private var mDataList: ArrayList<YardModel> = ArrayList()
    /**
     * Read once when the activity instance is created, and null if no account is stored.
     */
    val phone = MMKV.defaultMMKV().getString("account", null)

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the destroyed activity stops receiving
        // posted strings.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onGetMessage(msg: String) {
        // Every posted String reaches this method on the main thread, but only the refresh
        // constant triggers a reload.
        if (msg == YARD_LIST_REFRESH) {
            pageNow = 1
            mDataList.clear()
            getData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_yard_list)
        EventBus.getDefault().register(this)
        binding.tvTitle.setText(R.string.maintenance_yard)
        binding.ivLeft.visibility = View.VISIBLE
        binding.rv.adapter = mAdapter
        binding.tvRight.setText(R.string.yard_remove)
        // Leaving removal mode clears every item's selection first, so no highlight survives into
        // normal mode.
        binding.tvRight.setOnClickListener {
            if (mAdapter.canSelect) {
                binding.tvRight.setText(R.string.yard_remove)
                for (i in mDataList.indices) {
                    mDataList[i].isSelected = false
                }
                mAdapter.notifyDataSetChanged()
                mAdapter.canSelect = false
            } else {
                binding.tvRight.setText(R.string.yard_cancel)
                mAdapter.canSelect = true
            }
            mAdapter.refresh(mDataList)
        }
        binding.ivLeft.setOnClickListener {
            finish()
        }
        binding.btnYardAdd.setOnClickListener {
            MaintenanceYardCGActivity.startAction(this, MaintenanceYardCGActivity.NewEnterFlag)
        }
        val refreshLayout: SmartRefreshLayout = binding.refreshLayout
        refreshLayout.setOnRefreshListener {
            pageNow = 1
            getData()
        }
        // Load-more moves to the next page and passes true, so getData appends instead of
        // clearing.
        refreshLayout.setOnLoadMoreListener {
            pageNow++
            getData(true)
        }
        // Triggers the refresh listener above, which performs the initial page-one load.
        refreshLayout.autoRefresh()
        mAdapter.setItemClickListener(object : YardListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val model = mAdapter.data?.get(position) as YardModel
                if (mAdapter.canSelect) {
                    // Marked before the dialog opens so the adapter can show it as selected.
                    // Cancel clears the mark, while commit leaves the list to be rebuilt by the
                    // reload.
                    model.isSelected = true
                    showRemoveDialog(
                        position,
                        model.id!!,
                        getString(R.string.yard_remove_desc1),
                        getString(R.string.yard_remove_desc2)
                    )
                    mAdapter.refresh(mDataList)
                } else {
                    MaintenanceYardCGActivity.startAction(
                        this@YardListCGActivity,
                        MaintenanceYardCGActivity.DetailEnterFlag,
                        model
                    )
                }
            }
        })
    }

    protected fun setMWidth(mWidth: Int) {
        this.mWidth = mWidth
    }

    protected fun getMWidth(): Int {
        return mWidth
    }

    protected fun setMHeight(mHeight: Int) {
        this.mHeight = mHeight
    }

    protected fun getMHeight(): Int {
        return mHeight
    }

    private fun showRemoveDialog(position: Int, id: String, title: String, content: String) {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // The dialog width is 80% of the screen width, for example 1080 px becomes 864 px.
        mWidth = metrics.widthPixels
        mHeight = metrics.heightPixels
        val listener: View.OnClickListener = View.OnClickListener { v ->
            when (v.id) {
                R.id.cancel_btn -> {
                    mDataList[position].isSelected = false
                    mAdapter.notifyDataSetChanged()
                    alertDialog!!.dismiss()
                }
                R.id.commit_btn -> {
                    removeYard(id)
                    alertDialog!!.dismiss()
                }
            }
        }
        // The same listener handles both buttons, and each path dismisses the dialog after its
        // action.
        alertDialog = DialogCreator().createDefaultDialog(this, listener, title, content)
        alertDialog!!.window!!.setLayout(
            (mWidth * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        alertDialog!!.show()
    }


    /**
     * 获取数据
     */
    private fun getData(isLoadMore: Boolean = false): Job = rxLifeScope.launch({
        binding.refreshLayout.autoRefresh()
        val body = RxHttp.postForm(Url.YARD_LIST_CG)
            .add("pageNum", pageNow)
            .add("partnerId", MMKV.defaultMMKV().getString("userId", null))
            .toParser(object : ResponseParser<String>() {})
            .await()
        //解析数据
        if (pageNow == 1 || !isLoadMore) {
            mDataList.clear()
        }
        val dataList = JSON.parseArray(body.data, YardModel::class.java)
        // A page with fewer than 10 items is treated as the last one. For example, 7 items
        // disables load-more, while exactly 10 keeps it enabled.
        if (dataList.size < 10) {
            binding.refreshLayout.setEnableLoadMore(false)
        } else {
            binding.refreshLayout.setEnableLoadMore(true)
        }

        mDataList.addAll(dataList)
        mAdapter.refresh(mDataList)
        Log.i("pageNow:", "$pageNow\t dataList size:${mDataList.size}")

        // Only a first page decides the empty state. Later pages only add items, so the list view
        // stays visible.
        if (pageNow == 1) {
            if (mDataList.size == 0) {
                Log.i("", "mDataList.size()==0")
                binding.refreshLayout.visibility = View.GONE
                binding.rlEmpty.visibility = View.VISIBLE
                binding.tvRight.visibility = View.GONE
            } else {
                Log.i("", "mDataList.size()!=0")
                binding.tvRight.visibility = View.VISIBLE
                // The label follows the current mode, so a reload during removal mode still offers
                // cancel.
                binding.tvRight.setText(if (mAdapter.canSelect) R.string.yard_cancel else R.string.yard_remove)
                binding.refreshLayout.visibility = View.VISIBLE
                binding.rlEmpty.visibility = View.GONE
            }
        } else {
            mAdapter.refresh(mDataList)
            binding.tvRight.visibility = View.VISIBLE
            binding.tvRight.setText(if (mAdapter.canSelect) R.string.yard_cancel else R.string.yard_remove)
            binding.rlEmpty.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
        }
    }, {
        // On failure the error is shown to the user, and both refresh indicators are stopped.
        it.printStackTrace()
        it.toastException()
        // A failed load-more steps the page back, so the next load-more asks for it again.
        if (isLoadMore) pageNow--
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }, {}, {
        // Runs after success or failure, so the pull and load-more spinners never stay visible.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    })

    private fun removeYard(id: String): Job = rxLifeScope.launch({
            loadingDialog.show()
        val body = RxHttp.postForm(Url.YARD_REMOVE_CG)
            .add("id",id)
            .toParser(object : ResponseParser<String>() {})
            .await()
        ToastUtils.toast(body.msg)
        // The server message is shown whatever the code. Only code 0 counts as success and exits
        // removal mode.
        if (body.code == 0) {
            mAdapter.canSelect = false
            // reload from the first page so the list is rebuilt completely
            pageNow = 1
            // getData runs in its own job, so the loading dialog below is dismissed without
            // waiting for the reload to finish.
            getData()
            mAdapter.notifyDataSetChanged()
        }
    }, {
        it.printStackTrace()
        it.toastException()
        loadingDialog.dismiss()
    }, {}, {
        loadingDialog.dismiss()
    })

    companion object {
        // Compared in onGetMessage. Posting this string through EventBus reloads the list from
        // page one.
        const val YARD_LIST_REFRESH = "YARD_LIST_REFRESH"
    }
}
