/*
 * Shows a paged list of yards loaded from the server and lets the user remove a yard after
 * confirming in a dialog. The refresh layout drives getData: pull-to-refresh resets pageNow to 1,
 * load-more increments it, and each response's JSON string is parsed into YardModel rows that are
 * appended to mDataList and handed to the adapter. The adapter's canSelect flag switches a row tap
 * between opening the yard's details and asking to remove it. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy, and both a YARD_LIST_REFRESH message and a successful
 * removal reload from page 1.
 */
package com.torvanex.receipt.ui.yard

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
import com.torvanex.receipt.util.getCustomerId
import com.torvanex.receipt.util.toastException
import com.torvanex.receipt.util.http.BaseResponse
import com.torvanex.receipt.util.http.ResponseParser
import com.torvanex.receipt.view.DialogCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tencent.mmkv.MMKV
import com.xuexiang.xutil.tip.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class YardListActivity : AppCompatActivity() {
    private lateinit var binding: ActivityYardListBinding
    /**
     * Lazy, so the loading dialog is built only when the first removal starts.
     */
    private val loadingDialog  by lazy { LoadingDialogFactory.getNoMsgDialog(this) }
    /**
     * Holds the latest remove confirmation; its click listener uses it with !!, which holds
     * because it is assigned before show is called.
     */
    private var alertDialog: Dialog?=null
    /**
     * One-based page number sent as pageNum; callers change it before calling getData.
     */
    private var pageNow = 1
    private val mAdapter = YardListAdapter()
    /**
     * Rows from every page loaded so far; the adapter is refreshed from this list.
     */
    private var mDataList=ArrayList<YardModel>()
    /**
     * Read from the default MMKV store under "account" when the activity is constructed; null if
     * the key is absent.
     */
    val phone = MMKV.defaultMMKV().getString("account", null)

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so it may touch views; any String posted on the bus arrives
     * here, but only YARD_LIST_REFRESH triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: String) {
        if(message == YARD_LIST_REFRESH){
            pageNow = 1
            mDataList.clear()
            getData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= DataBindingUtil.setContentView(this,R.layout.activity_yard_list)
        EventBus.getDefault().register(this)
        binding.tvTitle.setText(R.string.maintenance_yard)
        binding.ivLeft.visibility=View.VISIBLE
        binding.rv.adapter=mAdapter
        binding.tvRight.setText(R.string.yard_remove)
        // Toggles remove mode. Leaving it clears every isSelected flag so no row stays
        // highlighted, and the label always names what the next tap will do.
        binding.tvRight.setOnClickListener {
            if(mAdapter.canSelect){
                binding.tvRight.setText(R.string.yard_remove)
                for(i in 0 until mDataList.size){
                    mDataList[i].isSelected=false
                }
                mAdapter.notifyDataSetChanged()

                mAdapter.canSelect=false
            }else{
                binding.tvRight.setText(R.string.yard_cancel)
                mAdapter.canSelect=true
            }

            // Redraws the rows so they follow the new canSelect value.
            mAdapter.refresh(mDataList)
        }

        binding.ivLeft.setOnClickListener {
            finish()
        }

        binding.btnYardAdd.setOnClickListener {
            MaintenanceYardActivity.startAction(this ,MaintenanceYardActivity.NewEnterFlag)
        }


        val refreshLayout: RefreshLayout = binding.refreshLayout

        refreshLayout.setOnRefreshListener {
            pageNow = 1
            getData()
        }

        refreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request; the error handler in getData steps it back.
            pageNow += 1
            getData(true)
        }
        // Starts the refresh listener, so page 1 loads when the screen opens.
        refreshLayout.autoRefresh();


        mAdapter.setItemClickListener(object : YardListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // Throws if the row's id below is null or the element is not a YardModel.
                val bean =mAdapter.data?.get(position) as YardModel

                if(mAdapter.canSelect){
                    // Marks the row before the dialog so it shows highlighted while the user
                    // decides; cancel clears the mark again.
                    bean.isSelected=true
                    showRemoveDialog(position,bean.id!!,getString(R.string.yard_remove_desc1),getString(R.string.yard_remove_desc2))
                    mAdapter.refresh(mDataList)
                }else{
                    MaintenanceYardActivity.startAction(this@YardListActivity,MaintenanceYardActivity.DetailEnterFlag,bean)
                }
            }

        })

    }

    protected var mWidth:Int=0
    protected var mHeight:Int=0

    private fun showRemoveDialog(
        position: Int,
        id: String,
        title:String,
        content:String

    ) {
        //获取屏幕宽高
        val dm = DisplayMetrics()
        // Screen size in pixels, used to size the dialog to 80% of the width, e.g. 1080 px gives
        // 864 px.
        windowManager.defaultDisplay.getMetrics(dm)

        mWidth = dm.widthPixels
        mHeight = dm.heightPixels


        val clickListener =  View.OnClickListener {
                view ->
                when(view.id){
                    // Removal runs asynchronously, so the dialog closes right away while the
                    // request is still in flight.
                    R.id.commit_btn->{
                        //提交点击
                        removeYard(id)
                        alertDialog!!.dismiss()
                    }
                    R.id.cancel_btn->{
                        // Indexes mDataList with the adapter position, which relies on the adapter
                        // showing mDataList in the same order.
                        mDataList[position].isSelected=false
                        mAdapter.notifyDataSetChanged()
                        alertDialog!!.dismiss()
                    }
                }
        }

        alertDialog= DialogCreator().createDefaultDialog(this,clickListener,title,content)

        // The width is set after the dialog is created and before it is shown.
        alertDialog!!.window!!.setLayout(
            (mWidth * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        alertDialog!!.show()
    }

    /**
     * The four lambdas are the body, the error handler, an empty start block and a block that runs
     * once the body finishes or fails.
     */
    private fun getData(isLoadMore: Boolean = false) =
        rxLifeScope.launch({
            binding.refreshLayout.autoRefresh()

            // Sends pageNum and customerId; the response's data field holds a JSON array string.
            val response = RxHttp.get("/api/saleBuyLocation/listApp")
                .add("pageNum", pageNow)
                .add("customerId", getCustomerId())

                .toParser<BaseResponse<String>>(object :
                    ResponseParser<String>() {}).await()

            // True whenever isLoadMore is false, so every non-load-more call replaces the list,
            // while loading page 2 keeps page 1's rows.
            if (pageNow == 1 || isLoadMore == false) {
                mDataList.clear()
            }
            val dataList: List<YardModel> =
                JSON.parseArray(
                    response.data, YardModel::class.java
                )

            // A page under 10 rows, say 7, is treated as the last one and load-more turns off;
            // exactly 10 keeps it on even if the next page turns out empty.
            if (dataList.size < 10) {
                binding.refreshLayout.setEnableLoadMore(false)

            } else {
                binding.refreshLayout.setEnableLoadMore(true)
            }

            mDataList.addAll(dataList)
            mAdapter.refresh(mDataList)


            Log.i("pageNow:", "$pageNow\t dataList size:${mDataList.size}")

            // On page 1 an empty result swaps the list for the empty view and hides the remove
            // button, since nothing can be removed.
            if (1 == pageNow) {

                if (mDataList.size == 0) {
                    Log.i("", "mDataList.size()==0")

                    binding.refreshLayout.visibility = View.GONE
                    binding.rlEmpty.visibility = View.VISIBLE
                    binding.tvRight.visibility = View.GONE
                } else {

                    Log.i("", "mDataList.size()!=0")
                    binding.tvRight.visibility = View.VISIBLE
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
            it.printStackTrace()
            it.toastException()
            // A failed load-more steps the page back, so the next load-more asks for it again.
            if (isLoadMore) pageNow -= 1
            // Either indicator may be running, so both are stopped.
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore()

        }, {

        }, {
            // Stops both indicators once the request has finished, whether it succeeded or failed.
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore()
        })

    private fun removeYard(id:String) =
        rxLifeScope.launch({
            loadingDialog.show()

            val result = RxHttp.postForm("/api/saleBuyLocation/removeApp")
                .add("id", id)


                .toParser<BaseResponse<String>>(object :
                    ResponseParser<String>() {}).await()

            // The server's message is shown whatever the result code is.
            ToastUtils.toast(result.msg)

            // A code of 0 means the removal succeeded. The list then leaves remove mode and
            // reloads from page 1.
            if(result.code==0){
//                0.重置为不可移除状态
                mAdapter.canSelect=false
                // getData is called without load-more, so it clears mDataList and reloads page 1
                // without the removed yard.
                pageNow = 1
                getData()
                mAdapter.notifyDataSetChanged()


            }


        }, { error ->
            error.printStackTrace()
            error.toastException()
            loadingDialog.dismiss()

        }, {

        }, {
            loadingDialog.dismiss()

        })

    companion object {

        // The message string that onGetMessage matches; posting it on the default EventBus reloads
        // this list.
        const val YARD_LIST_REFRESH="YARD_LIST_REFRESH"
    }
}
