/*
 * Shows a paged, filterable list of Order rows and lets the user pass or refuse each one. Filters
 * come from two date pickers, a status spinner and plate and phone fields, and are read from the
 * views each time loadData posts to Url.FindAppWayBill. Results build up in mDataList, which feeds
 * ServiceVerifyAdapter. A row's position is used to post a remark to Url.AppVerifyAccess, delete
 * it through Url.APPDelete, or open one of its photos. onCreateView must bind the layout before
 * onActivityCreated wires the listeners and starts the first load; the EventBus registration made
 * there lasts until onDestroyView.
 */
package com.torvanex.receipt.ui.glzk

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityServiceVerifyBinding
import com.torvanex.receipt.ui.adapter.ServiceVerifyAdapter
import com.torvanex.receipt.ui.adapter.entity.Order
import com.torvanex.receipt.util.DateFormatUtils
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.LogUtil
import com.torvanex.receipt.util.PageUtil
import com.torvanex.receipt.util.Url
import com.torvanex.receipt.util.http.BaseResponse
import com.torvanex.receipt.view.DialogCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.mmkv.MMKV
import com.xuexiang.xui.widget.picker.widget.TimePickerView
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener
import com.xuexiang.xutil.tip.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

/**
 * A Fragment despite its name. The paging and filter fields are shared by the refresh, load-more,
 * submit and EventBus paths, and every one of them goes through loadData.
 */
class ServiceVerifyActivity : Fragment() {
    private var alertDialog: Dialog? = null
    private lateinit var binding: ActivityServiceVerifyBinding
    private var layoutManager: LinearLayoutManager? = null
    private var managerVersion: String? = null
    private var managerUpdateTo: String? = null

    private var mEndDatePickerView: TimePickerView? = null
    protected var mHeight = 0
    private var mStartDatePickerView: TimePickerView? = null
    protected var mWidth = 0

    /**
     * Holds the rows of every loaded page in order. Adapter positions index straight into it, so
     * the pass, refuse and photo handlers read and remove rows here by position.
     */
    private val mDataList: MutableList<Order> = ArrayList()

    /**
     * Gets a new copy of mDataList through refresh() after each load or delete.
     */
    private var mAdapter = ServiceVerifyAdapter()

    /**
     * Stays "" when MMKV has no "userId" entry. It is sent as-is in the list and verify requests.
     */
    var userId = ""

    // 创建一个不带信息的LoadingDialog
    private val loadingDialog by lazy { LoadingDialogFactory.getNoMsgDialog(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.activity_service_verify,
            container,
            false
        )
        // binding is lateinit, so it has to be assigned here before onActivityCreated touches any
        // view through it.
        binding = DataBindingUtil.bind(view)!!

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered here and unregistered in onDestroyView, so refresh events arrive only while
        // this fragment's view exists.
        EventBus.getDefault().register(this)

        //获取当前屏幕的宽高
        val dm = DisplayMetrics()
        // Pixel size of the default display. mWidth later sets the width of both confirm dialogs.
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        mWidth = dm.widthPixels
        mHeight = dm.heightPixels

        //从 MMKV 中读取 userId
        // The user id and phone number come from the default MMKV instance, under the keys
        // "userId" and "account".
        userId = MMKV.defaultMMKV().getString("userId", null) ?: ""
        // Stays null when the key is missing; that null goes unchanged into the delete request and
        // the dispatch intent.
        phoneNumber = MMKV.defaultMMKV().getString("account", null)

        // These exact placeholder strings tell loadData that no date has been picked yet.
        binding.startDate.text = "开始时间"
        binding.endDate.text = "结束时间"

        // The dispatch button is shown only when a user id was stored.
        if (!TextUtils.isEmpty(userId)){
            // 运单派车按钮设置为可见
            binding.btnDispatchVehicle.visibility = View.VISIBLE
        }


        // Pull-down and pull-up gestures both end in loadData; only load-more passes true, which
        // keeps earlier pages.
        binding.refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number goes up before the request. loadData(true) steps it back on
                // failure, so the same page is asked for again next time.
                pageNow += 1
                loadData(true)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh starts again from page 1 and empties the rows before the request goes
                // out.
                pageNow = 1
                mDataList.clear()
                loadData()
            }
        })

// 日期选择框的回调
        binding.startDate.setOnClickListener { showStartPickerView() }

        binding.endDate.setOnClickListener { showEndPickerView() }

        // Runs the query with whatever filters the views hold now, starting from page 1, the same
        // as a pull-to-refresh.
        binding.btnSubmit.setOnClickListener {
            pageNow = 1
            mDataList.clear()
            loadData()

        }

        // 挂单的点击事件
        mAdapter.setItemChildClickListener(object : ServiceVerifyAdapter.ItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                // "Pass" asks for a remark first. The request is sent only when the dialog's
                // commit button is pressed.
                if (view.id == R.id.pass) {
                    showEditDialog(position)

                } else if (view.id == R.id.refuse) {
                    // Asks for confirmation before a refusal. Only commit_btn sends the delete
                    // request.
                    val listener: View.OnClickListener = object : View.OnClickListener {
                        override fun onClick(v: View) {
                            val id = v.id
                            if (id == R.id.cancel_btn) {
                                alertDialog!!.dismiss()
                            } else if (id == R.id.commit_btn) {
                                // The position was captured when the row was clicked. The dialog
                                // closes right away while the request keeps running under
                                // rxLifeScope.
                                delWaybill(position)
                                alertDialog!!.dismiss()
                            }
                        }
                    }
                    // alertDialog is shared with showEditDialog and always points to the dialog
                    // created last, which is the one these listeners dismiss.
                    alertDialog = DialogCreator().createDefaultDialog(
                        requireContext(), listener, "提示",
                        requireActivity().getString(R.string.cancle_waybill_desc)
                    )

                    // Dialog width is 80% of the screen; for example, mWidth 1080 gives (1080 *
                    // 0.8).toInt() = 864 px. Height wraps the content.
                    alertDialog!!.window!!.setLayout(
                        (mWidth * 0.8).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    alertDialog!!.show()

                } else if (view.id == R.id.iv) {
                    // 查看照片
                    setImage(
                        mDataList[position].wUploadPic
                    )
                } else if (view.id == R.id.iv_car_head) {
                    // 查看照片
                    setImage(
                        mDataList[position].headPhotoUrl
                    )
                } else if (view.id == R.id.iv_yard_photo) {
// 查看照片
                    setImage(
                        mDataList[position].factoryLocationUrl
                    )
                }
            }
        })

        binding.verifyList.adapter = mAdapter

        // Item 0 is "未通过" and item 1 is "已通过". loadData maps this text to "0" for the first item
        // and "1" for any other.
        binding.verifyAccessStatus.attachDataSource(Arrays.asList("未通过", "已通过"))

        // With empty text, verifyAccessStatusIndex stays "" and is sent as an empty
        // verifyAccessStatus until the user picks an item.
        binding.verifyAccessStatus.setText("")

        // The first load runs with the placeholder dates and an empty status, so only userId,
        // pageNo and pageSize hold real values.
        loadData()

        // binding.iv is the full-screen photo viewer. It starts hidden, setImage shows it, and a
        // tap on the photo or outside it hides it again.
        binding.iv.visibility = View.GONE
        binding.iv.setOnPhotoTapListener { view, x, y -> view.visibility = View.GONE }
        binding.iv.setOnOutsidePhotoTapListener { view -> view.visibility = View.GONE }

        // Opens the dispatch list. The button is visible only when userId is set.
        binding.btnDispatchVehicle.setOnClickListener {
            gotoDispatchListActivity()
        }
    }

    /**
     * The edit dialog's TextWatcher overwrites this after every change. The commit button reads it
     * when pressed.
     */
    var remarks = ""

    /**
     * Builds a remark dialog for the row at position. Committing sends the current remarks to
     * verifyAccess and then closes the dialog.
     */
    private fun showEditDialog(position: Int) {
        val listener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                val id = v.id
                if (id == R.id.cancel_btn) {
                    alertDialog!!.dismiss()
                } else if (id == R.id.commit_btn) {

                    LogUtil.d("remarks:$remarks")

                    verifyAccess(position, remarks)

                    alertDialog!!.dismiss()
                }
            }
        }


        // The empty fourth argument is the dialog's initial text. remarks changes only through the
        // TextWatcher below.
        alertDialog = DialogCreator().createEditDialog(
            requireContext(),
            listener,
            "提示",
            "",
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    remarks = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })


        alertDialog!!.window!!.setLayout(
            (mWidth * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        alertDialog!!.show()
    }

    private var phoneNumber: String? = null

    /**
     * Passes userId, possibly "", and phoneNumber, possibly null, as extras under the same key
     * names used for MMKV.
     */
    private fun gotoDispatchListActivity(){
        val intent = Intent(requireContext(), DispatchListActivity::class.java)
        intent.putExtra("userId", userId)
        intent.putExtra("phoneNumber", phoneNumber)
        startActivity(intent)
    }

    /**
     * Shows the viewer first and then loads url into it with Glide, which is tied to this
     * fragment's lifecycle.
     */
    fun setImage(url: String?) {
        ToastUtils.toast("图片加载中")
        binding.iv.visibility = View.VISIBLE
        // Both callbacks return false, so Glide goes on as normal: it sets the image, or its error
        // handling, on binding.iv itself.
        Glide.with(this).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        }).into(binding.iv)
    }

    /**
     * The arguments to rxLifeScope.launch are, in order: the request block, the error handler, the
     * start hook and the final block. The final block runs after both success and failure. The
     * server's msg is shown whatever its code, and the list is not reloaded afterwards.
     */
    private fun verifyAccess(position: Int, remarks: String) = rxLifeScope.launch(
        {
            // loading框
            loadingDialog.show()

            val response =
                RxHttp.postForm(Url.AppVerifyAccess)
                    .add("userId", userId)
                    .add("wNumber", mDataList[position].wNumber)
                    .add("memo", remarks)
                    .toResponse<String>()
                    .await()

            ToastUtils.toast(response.msg)

        },
        // 错误回调
        {
            // This runs before the final block, so the refresh is finished and the loading dialog
            // dismissed twice. Repeating those calls here has no further effect.
            it.printStackTrace()
            // 请求接口失败，Toast提示失败信息
            if (!TextUtils.isEmpty(it.message))
                ToastUtils.toast(it.message)

            // 停止刷新
            binding.refresh.finishRefresh()
            binding.refresh.finishLoadMore()

            // loading框
            loadingDialog.dismiss()
        },
        // 开始回调
        {},
        {
            // 停止刷新
            binding.refresh.finishRefresh()
            binding.refresh.finishLoadMore()

            // loading框
            loadingDialog.dismiss()
        }
    )

    /**
     * 删除运单
     */
    private fun delWaybill(position: Int) =
        rxLifeScope.launch(
            {
                // loading框
                loadingDialog.show()

                // Sends the row's wNumber with the stored phoneNumber. The row is read by position
                // when the request is built.
                val response =
                    RxHttp.postForm(Url.APPDelete)
                        .add("wNumber", mDataList[position].wNumber)
                        .add("phoneNumber", phoneNumber)
                        .toResponse<String>()
                        .await()

                ToastUtils.toast(response.msg)

                // Only code 0 removes the row from mDataList and the adapter. For any other code
                // only the message is shown.
                if (response.code == 0) {
                    // 删除成功
                    // 通知 Adapter 删除
                    mDataList.removeAt(position)
                    mAdapter.refresh(mDataList)
                }
            },
            // 错误回调
            {
                it.printStackTrace()
                // 请求接口失败，Toast提示失败信息
                if (!TextUtils.isEmpty(it.message))
                    ToastUtils.toast(it.message)

                // 停止刷新
                binding.refresh.finishRefresh()
                binding.refresh.finishLoadMore()

                // loading框
                loadingDialog.dismiss()
            },
            // 开始回调
            {},
            {
                // 停止刷新
                binding.refresh.finishRefresh()
                binding.refresh.finishLoadMore()

                // loading框
                loadingDialog.dismiss()
            }
        )

    /**
     * 1-based page number sent as pageNo. Refresh, submit and the refresh event reset it;
     * load-more raises it.
     */
    private var pageNow = 1
    /**
     * Filled in by loadData from the views. A value built in one query stays when the matching
     * view still shows its placeholder.
     */
    var startDateTime = ""

    var endDateTime = ""

    /**
     * "" until a status is chosen, then "0" for "未通过" and "1" for "已通过".
     */
    var verifyAccessStatusIndex = ""

    var plateNumber = ""
    var driverPhone = ""

    /**
     * Reads the filter views into the fields above, posts the query for pageNow and merges the
     * returned page into mDataList. When isLoadMore is false, earlier rows are dropped.
     */
    private fun loadData(
        isLoadMore: Boolean = false
    ) =
        rxLifeScope.launch(
            {
                // loading框
                loadingDialog.show()

                // For example, a picked text of yyyy-MM-dd becomes "yyyy-MM-dd 00:00:00", the
                // start of that day. While the placeholder is shown, startDateTime keeps its
                // previous value, "" at first.
                if (!TextUtils.isEmpty(binding.startDate.text.toString())){
                    if (binding.startDate.text.toString() != "开始时间"){
                        startDateTime = binding.startDate.text.toString() + " 00:00:00"
                    }
                }

                // Adding 23:59:59 makes the range include all of the chosen end day.
                if (!TextUtils.isEmpty(binding.endDate.text.toString())){
                    if (binding.endDate.text.toString() != "结束时间"){
                        endDateTime = binding.endDate.text.toString() + " 23:59:59"
                    }
                }

                // Any non-empty text other than "未通过" maps to "1". Empty text leaves the previous
                // value unchanged.
                if (!TextUtils.isEmpty(binding.verifyAccessStatus.text.toString())){
                    if (binding.verifyAccessStatus.text.toString() != "未通过"){
                        verifyAccessStatusIndex = "1"
                    } else
                        verifyAccessStatusIndex = "0"
                }

                // Unlike the dates and the status, blank plate or phone fields reset their values
                // to "", so clearing a field removes that filter.
                if (!TextUtils.isEmpty(binding.plate.text.toString())){
                    plateNumber = binding.plate.text.toString()
                } else
                    plateNumber = ""
                if (!TextUtils.isEmpty(binding.telephone.text.toString())){
                    driverPhone = binding.telephone.text.toString()
                } else
                    driverPhone = ""

                // pageSize is fixed at "10" here. The last-page check further down compares with
                // PageUtil.PAGE_SIZE.
                val response =
                    RxHttp.postForm(Url.FindAppWayBill)
                        .add("userId", userId)
                        .add("startDateTime", startDateTime)
                        .add("endDateTime", endDateTime)
                        .add("verifyAccessStatus", verifyAccessStatusIndex)
                        .add("plateNumber", plateNumber)
                        .add("driverPhone", driverPhone)
                        .add("pageNo", pageNow.toString())
                        .add("pageSize", "10")
                        .toResponse<String>()
                        .await()

                // Rows are cleared again after the response arrives. Refresh, submit and the refresh
                // event empty mDataList before the request, so a failed one shows no rows.
                if (pageNow == 1 || !isLoadMore) mDataList.clear()

                // response.data is parsed as a JSON array of Order objects.
                val list = JSON.parseArray(response.data, Order::class.java)

                // An empty page shows a "nothing found" toast in place of the server message; its
                // rows (none) are still merged and load-more is switched off.
                if (list.size == 0) {
                    ToastUtils.toast("未查询到数据")
                } else
                    ToastUtils.toast(response.msg)

                // mDataList keeps every loaded page and the adapter shows all of them, so a row's
                // position indexes mDataList.
                mDataList.addAll(list)

                // Both indicators are finished on success because this method serves both
                // gestures.
                binding.refresh.finishRefresh()
                binding.refresh.finishLoadMore()

                // 刷新列表数据
                mAdapter.refresh(mDataList)

                LogUtil.d("list.size:" + list.size)

                // 不足一页时禁止加载更多
                if (list.size < PageUtil.PAGE_SIZE) {
                    binding.refresh.setEnableLoadMore(false)
                } else binding.refresh.setEnableLoadMore(true)
            },
            // 错误回调
            {
                it.printStackTrace()
                // 请求接口失败，Toast提示失败信息
                if (!TextUtils.isEmpty(it.message))
                    ToastUtils.toast(it.message)
                // A failed load-more steps the page back; the rows shown follow mDataList, which a
                // refresh or submit has already emptied.
                if (isLoadMore) pageNow -= 1
                // Redraws the list from mDataList as it stands after the failure.
                mAdapter.refresh(mDataList)

                // 停止刷新
                binding.refresh.finishRefresh()
                binding.refresh.finishLoadMore()

                // loading框
                loadingDialog.dismiss()
            },
            // 开始回调
            {},
            {
                // 停止刷新
                binding.refresh.finishRefresh()
                binding.refresh.finishLoadMore()

                // loading框
                loadingDialog.dismiss()
            }
        )

    /**
     * Year, month and day picker for the start filter. Selectable dates run from 1970-01-01 to
     * now, and it opens on today.
     */
    private fun showStartPickerView() {

        val initialDate = Calendar.getInstance()
        val rangeStart = Calendar.getInstance()
        try {
            // If parsing throws, rangeStart keeps the current time and the range shrinks to now.
            rangeStart.time = DateFormatUtils.parseStringToDate("1970-01-01")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val rangeEnd = Calendar.getInstance()

        mStartDatePickerView = TimePickerBuilder(
            requireContext(),
            OnTimeSelectListener { date, v ->//选中事件回调
                LogUtil.d("data.toString start:$date")

                // The selected Date's toString() output is parsed back with an English pattern and
                // reformatted as yyyy-MM-dd. loadData later reads that exact text from startDate.
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                val parsedDate =
                    SimpleDateFormat(
                        "EEE MMM dd hh:mm:ss z yyyy",
                        Locale.ENGLISH
                    )
                        .parse(date.toString())
                val dateStr = formatter.format(parsedDate)
                LogUtil.d("data.toString start:$dateStr")

                // Writing this text replaces the "开始时间" placeholder, so the next loadData sends a
                // start time.
                binding.startDate.text = dateStr
            }
        ) //年月日时分秒 的显示与否，不设置则默认全部显示
            .setType(true, true, true, false, false, false)
            .setLabel("", "", "", "", "", "")
            .isCenterLabel(false)
            .setTitleText("开始日期")
            .setTitleSize(20)
            .setTitleColor(resources.getColor(R.color.color_text_black3))
            .setCancelText("取消")
            .setCancelColor(resources.getColor(R.color.color_text_black3))
            .setSubmitText("确定")
            .setSubmitColor(resources.getColor(R.color.color_text_black3))
            .setContentTextSize(20)
            .setTextColorCenter(resources.getColor(R.color.color_text_black3))
            .setLineSpacingMultiplier(1.8f) // 行间距
            .setDividerColor(resources.getColor(R.color.color_text_gray_9))
            .setRangDate(rangeStart, rangeEnd)
            .setDate(initialDate)
            .build()

        mStartDatePickerView!!.show()
    }

    /**
     * Same setup as showStartPickerView, but it writes to endDate, which loadData extends to
     * 23:59:59.
     */
    private fun showEndPickerView() {

        val initialDate = Calendar.getInstance()
        val rangeStart = Calendar.getInstance()
        try {
            rangeStart.time = DateFormatUtils.parseStringToDate("1970-01-01")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val rangeEnd = Calendar.getInstance()

        mEndDatePickerView = TimePickerBuilder(
            requireContext(),
            OnTimeSelectListener { date, v ->//选中事件回调
                LogUtil.d("data.toString end:$date")

                val formatter = SimpleDateFormat("yyyy-MM-dd")
                val parsedDate =
                    SimpleDateFormat(
                        "EEE MMM dd hh:mm:ss z yyyy",
                        Locale.ENGLISH
                    )
                        .parse(date.toString())
                val dateStr = formatter.format(parsedDate)
                LogUtil.d("data.toString end:$dateStr")

                // Replaces the "结束时间" placeholder, so the end filter is sent on the next load.
                binding.endDate.text = dateStr
            }
        ) //年月日时分秒 的显示与否，不设置则默认全部显示
            .setType(true, true, true, false, false, false)
            .setLabel("", "", "", "", "", "")
            .isCenterLabel(false)
            .setTitleText("结束日期")
            .setTitleSize(20)
            .setTitleColor(resources.getColor(R.color.color_text_black3))
            .setCancelText("取消")
            .setCancelColor(resources.getColor(R.color.color_text_black3))
            .setSubmitText("确定")
            .setSubmitColor(resources.getColor(R.color.color_text_black3))
            .setContentTextSize(20)
            .setTextColorCenter(resources.getColor(R.color.color_text_black3))
            .setLineSpacingMultiplier(1.8f) // 行间距
            .setDividerColor(resources.getColor(R.color.color_text_gray_9))
            .setRangDate(rangeStart, rangeEnd)
            .setDate(initialDate)
            .build()

        mEndDatePickerView!!.show()
    }

    /**
     * Reads versionCode from this app's own package info. The lookup's exception goes to the
     * caller.
     */
    @Throws(Exception::class)
    fun getVersionCode(context: Context): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in onActivityCreated, so no refresh event reaches a fragment
        // whose view has been destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers every posted String here on the main thread. Only TAG_REFRESH causes a
     * reload from page 1 with the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(
        message: String
    ) {
        if (message == TAG_REFRESH) {
            Log.d(TAG_REFRESH, "needRefresh: $TAG_REFRESH")

            pageNow = 1
            mDataList.clear()
            loadData()
        }
    }

    companion object {
        /**
         * Posting exactly this string on the default EventBus reloads the list. It is also used as
         * the log tag.
         */
        const val TAG_REFRESH = "TagRefresh"
    }
}
