/*
 * Drives a goods-receipt confirmation screen. It gets a waybill number from the launching intent,
 * or starts a scan screen to get one, then fetches the waybill and groups its business lines by
 * bill number for the detail list. Radio groups, a rating, a remark and uploaded photos supply the
 * inspection answers. A picked photo comes back through onActivityResult, is compressed, then
 * uploaded, and its returned URL lands in imageUrlList and in the image list ahead of the trailing
 * add tile. Confirming sends everything in the shared req, and on success posts the plate number
 * to a second endpoint before returning to the main screen.
 */
package com.torvanex.receipt.ui.receipt

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.rxLifeScope
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.fastjson.JSON
import com.torvanex.receipt.R
import com.torvanex.receipt.databinding.ActivityReceiptBinding
import com.torvanex.receipt.model.ReceiptReq
import com.torvanex.receipt.ui.adapter.ReceiptDetailAdapter
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.ImageInfo
import com.torvanex.receipt.ui.adapter.entity.ReceiptBIllInfo
import com.torvanex.receipt.ui.adapter.entity.ReceiptBillData
import com.torvanex.receipt.ui.adapter.entity.ReceiptBillDetail
import com.torvanex.receipt.ui.adapter.entity.ReceiptDetail
import com.torvanex.receipt.ui.main.MainActivity
import com.torvanex.receipt.ui.photo.PhotoActivity
import com.torvanex.receipt.ui.scan.ScanActivity
import com.torvanex.receipt.util.LoadingDialogFactory
import com.torvanex.receipt.util.PicCompressUtil
import com.torvanex.receipt.util.getUserInfo
import com.torvanex.receipt.util.toActivity
import com.torvanex.receipt.util.toastException
import com.pgyer.pgyersdk.PgyerSDKManager
import com.wildma.pictureselector.PictureSelector
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xutil.tip.ToastUtils
import java.io.File
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse
import top.zibin.luban.OnCompressListener

class ReceiptActivity : AppCompatActivity() {
    companion object {
        /**
         * Request code for the scan screen, told apart in onActivityResult from the picture
         * selector's code 21.
         */
        const val REQ_SCAN = 0x74
        /**
         * Intent extra holding the waybill number; a missing or empty value makes onCreate start
         * scanning instead.
         */
        const val WAYBILL_NUM_KEY = "WAYBILL_NUM_KEY"
    }

    lateinit var binding: ActivityReceiptBinding
    lateinit var imageAdapter: SimpleDelegateAdapter<ImageInfo>
    /**
     * Set from the fetched waybill detail and sent to the vehicle removal call after a successful
     * confirmation; it stays null if the details never loaded.
     */
    var mPlateNum: String? = null

    /**
     * One entry per bill number, filled from dataMap after the waybill fetch and handed to
     * detailAdapter.
     */
    val dataList = mutableListOf<ReceiptBIllInfo>()
    val detailAdapter = ReceiptDetailAdapter()
    /**
     * Keyed by bill number so that lines sharing a bill number collect into one list.
     */
    val dataMap = hashMapOf<String, MutableList<ReceiptBillDetail>>()

    /**
     * Upload URLs in the order the uploads finished; sent as the credential images and pruned when
     * a tile is deleted.
     */
    val imageUrlList = mutableListOf<String>()

    /**
     * The answers are sent as string codes. The four yes/no defaults match what their No buttons
     * write, and the two graded defaults match their first buttons, so a field with no button
     * tapped still sends that value.
     */
    private var isDeformation = "0"     //是否变形
    private var isDamage = "0"          //是否破损
    private var isSeepage = "0"         //是否渗漏
    private var isRust = "0"            //是否锈蚀
    private var isDeTimely = "7"        //是否及时送达
    private var isAttEva = "3"          //服务态度评价

    /**
     * Request code 21 here is the one onActivityResult matches to start compression.
     */
    val picSelector by lazy { PictureSelector.create(this, 21) }
    /**
     * A single request filled in two places: getWaybillInfo sets the waybill number and doReceipt
     * sets every other field.
     */
    val req = ReceiptReq()

    private val loadingDialog by lazy {
        LoadingDialogFactory
            .getDialog(this)
    }

    /**
     * Each compressed file goes straight to uploadImg; a compression error is only toasted, so
     * that photo is dropped.
     */
    private val compressListener = object : OnCompressListener {
        override fun onStart() {
        }

        override fun onSuccess(file: File?) {
            uploadImg(file)
        }

        override fun onError(e: Throwable?) {
            e?.let { toastException(it) }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receipt)
        (intent.getStringExtra(WAYBILL_NUM_KEY) ?: "").let {
            if (TextUtils.isEmpty(it)) {
                startActivityForResult(Intent(this, ScanActivity::class.java), REQ_SCAN)
            } else {
                getWaybillInfo(it)
            }
        }
        init()
    }

    private fun init() {
        binding.detailRv.adapter = detailAdapter
        initTitleAction()
        initImageAdapter()
        addWatcher()
        // Assigned after initImageAdapter because imageAdapter is lateinit and only created there.
        binding.imageRv.adapter = imageAdapter
    }

    /**
     * Each radio group writes its field's code when its selection changes. Any other checkedId,
     * such as -1 when a group is cleared, leaves the previous value in place.
     */
    private fun addWatcher() {
        binding.rgGx!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                binding.rbGxYes!!.id -> {
                    isDeformation = "1"
                }
                binding.rbGxNo!!.id -> {
                    isDeformation = "0"
                }
                else -> {

                }
            }
        }

        binding.rgGbad!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                binding.rbGbadYes!!.id -> {
                    isDamage = "1"
                }
                binding.rbGbadNo!!.id -> {
                    isDamage = "0"
                }
                else -> {

                }
            }
        }

        binding.rgGs!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                binding.rbGsYes!!.id -> {
                    isSeepage = "1"
                }
                binding.rbGsNo!!.id -> {
                    isSeepage = "0"
                }
                else -> {

                }
            }
        }

        binding.rgSurfaceSx!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                binding.rbSxYes!!.id -> {
                    isRust = "1"
                }
                binding.rbSxNo!!.id -> {
                    isRust = "0"
                }
                else -> {

                }
            }
        }

        // Delivery timeliness codes are 7, 5 and 3 for the three buttons in order.
        binding.rgPs!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                binding.rbPsYes!!.id -> {
                    isDeTimely = "7"
                }
                binding.rbPsZ!!.id -> {
                    isDeTimely = "5"
                }
                binding.rbPsNo!!.id -> {
                    isDeTimely = "3"
                }
                else -> {

                }
            }
        }

        // Service attitude codes fall from 3 to 0 across the four buttons.
        binding.rgFwtd!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                binding.rbTdYes!!.id -> {
                    isAttEva = "3"
                }
                binding.rbTdMy!!.id -> {
                    isAttEva = "2"
                }
                binding.rbTdYb!!.id -> {
                    isAttEva = "1"
                }
                binding.rbTdNo!!.id -> {
                    isAttEva = "0"
                }
                else -> {

                }
            }
        }
    }

    private fun initTitleAction() {
        binding.title.setLeftClickListener {
            finish()
        }
        binding.title.addAction(object : TitleBar.TextAction("确认收货") {
            override fun performAction(view: View) {
                doReceipt()
            }

        })
    }

    /**
     * The four lambdas are the body, the error handler, the start hook and the end hook, so the
     * loading dialog covers the whole confirmation.
     */
    private fun doReceipt() = rxLifeScope.launch({
        // Falls back to -1 when no user info is available.
        req.id = getUserInfo()?.id ?: -1
        Log.d("doReceipt", "req.id:" + req.id)
        Log.d("doReceipt", "isDeformation:$isDeformation")
        Log.d("doReceipt", "isDamage:$isDamage")
        Log.d("doReceipt", "isSeepage:$isSeepage")
        Log.d("doReceipt", "isRust:$isRust\t deliver:$isDeTimely\t atti:$isAttEva")

        // The rating is truncated, so 0.5 stars becomes 0 and is refused below before any request
        // is sent.
        req.levelNumber = binding.ratingBar.rating.toInt()
        if (req.levelNumber == 0) {
            ToastUtils.toast("评分不能为空")
            return@launch
        }
        req.remark = binding.remark.text.toString()


        req.credentialsImg = imageUrlList

        req.isDeformation = isDeformation
        req.isDamage = isDamage
        req.isSeepage = isSeepage
        req.isRust = isRust
        req.onTimeDelivery = isDeTimely
        req.serviceAttitude = isAttEva

        Log.d("req", "req:$req\t JSON Strign req:${JSON.toJSONString(req)}")
        // The JSON of req is added as the body fields of the confirmation post.
        val response = RxHttp.postJson("api/sale/customer/confirm/arrival/goods")
            .addAll(JSON.toJSONString(req))
            .toResponse<String>()
            .await()
        Log.d("req", "req:${req}")

        ToastUtils.toast(response.msg)
        // When the confirmation fails, the screen stays open with the server message already
        // toasted. When it succeeds, a failure of the removal call is reported and logged, and the
        // finally block still moves to the main screen.
        if (response.succeed()) {
            try {
                RxHttp.postJson("http://203.0.113.10:8101/api/sales/remove/vehicle")
                    .add("plateNumber", mPlateNum)
                    .toResponse<String>()
                    .await()

            } catch (e: Exception) {
                PgyerSDKManager.reportException(e)
                e.printStackTrace()
            } finally {
                toActivity(this@ReceiptActivity, MainActivity::class.java)
                finish()
            }
        }
    }, {
        // Reached by failures outside the inner try, such as the confirmation request itself.
        toastException(it)
    }, {
        loadingDialog.show()
    }, {
        loadingDialog.dismiss()
    })

    private fun initImageAdapter() {

        val helper = LinearLayoutHelper()
        imageAdapter = object : SimpleDelegateAdapter<ImageInfo>(
            R.layout.adapter_image_can_delete, helper
        ) {
            override fun bindData(holder: RecyclerViewHolder, position: Int, item: ImageInfo) {
                // The last item with a null image is the add tile. Uploads insert at index 0, so
                // the tile stays last; after two uploads itemCount is 3 and position 2 shows the
                // add icon.
                if (itemCount > 0 && position == itemCount - 1 && item.image == null) {
                    holder.image(R.id.content_iv, R.drawable.ic_add_photo)
                    holder.visible(R.id.ic_del, View.GONE)
                    holder.itemView.setOnClickListener {
                        picSelector.selectPicture(true, 500, 800, 10, 16)
                    }
                } else {
                    holder.visible(R.id.ic_del, View.VISIBLE)
                    holder.getImageView(R.id.content_iv).setImageBitmap(item.image)
                    // Removes the tile by its current index and drops its URL, so a deleted photo
                    // is not sent with the confirmation.
                    holder.click(R.id.ic_del) {
                        data?.apply {
                            delete(indexOf(item))
                            imageUrlList.remove(item.url)
                        }
                    }
                    // Opens a preview by passing the local file path of the photo, not its bitmap.
                    holder.itemView.setOnClickListener {
                        //图片预览
                        val intent = Intent(this@ReceiptActivity, PhotoActivity::class.java)
                        intent.putExtra("IMG_BITMAP", item.imagePath)
                        startActivity(intent)
                    }
                }
            }
        }

        // Seeds the add tile with a null image, which bindData needs at the last position.
        imageAdapter.add(ImageInfo(null, " ", "", ""))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("onActivityResult", "requestCode：$requestCode\n data：$data")
        // A cancelled or failed scan finishes the screen, because it has no waybill to work on.
        if (requestCode == REQ_SCAN) {
            if (resultCode == RESULT_OK) {
                handleScanResult(data)
            } else {
                finish()
            }
        }
        // Any picker result with data is compressed; compressListener then calls uploadImg.
        if (data != null && requestCode == 21) {
            PicCompressUtil.compressImg(
                data,
                this,
                compressListener
            )
        }
    }

    /**
     * On success the thumbnail is decoded from the local file, and the URL is read from the JSON
     * in the response data. A response that is not a success adds nothing and shows no message.
     */
    private fun uploadImg(file: File?) = rxLifeScope.launch({
        val response = RxHttp.postForm("https://203.0.113.10:8100/file/upload")
            .addFile("file", file)
            .toResponse<String>()
            .await()

        if (response.succeed()) {
            ToastUtils.toast("图片上传成功")
            val bitmap = BitmapFactory.decodeFile(file?.path)
            val url = JSON.parseObject(response.data).getString("url")
            imageAdapter.add(0, ImageInfo(bitmap, "", file?.path, url))
            imageUrlList.add(url)
        }

    }, {
        toastException(it)
        // The error handler also dismisses the dialog, alongside the end hook.
        loadingDialog.dismiss()
    }, {
        loadingDialog.show()
    }, {
        loadingDialog.dismiss()
    })

    /**
     * Result type 1 carries the scanned text and leads to the waybill fetch. Type 2 finishes the
     * screen. Any other type, or missing extras, leaves the screen open with no waybill.
     */
    private fun handleScanResult(data: Intent?) {
        if (data != null) {
            val extras: Bundle? = data.extras
            if (extras != null) {
                if (extras.getInt("result_type") == 1) {
                    val barCodeStr = extras.getString("result_data")
                    ToastUtils.toast("扫描结果:$barCodeStr", 1)

                    getWaybillInfo(barCodeStr!!)
                } else if (extras.getInt("result_type") == 2) {
                    Log.d("ScanActivity", "解析二维码失败")
                    ToastUtils.toast("解析二维码失败", 1)

                    finish()
                }
            }
        }
    }


    /**
     * An empty number returns early. The header and req.waybillNumber are set before the request
     * is sent, and a failed request or parse toasts the not-found message and finishes the screen.
     */
    private fun getWaybillInfo(waybillNum: String) = rxLifeScope.launch({
        if (TextUtils.isEmpty(waybillNum)) return@launch
        binding.waybillNum = "运单号：$waybillNum"
        req.waybillNumber = waybillNum
        val response = RxHttp.get("/api/sale/arrival/goods/info")
            .add("waybillNumber", waybillNum)
            .toResponse<String>()
            .await()

        fun needFinish() {
            ToastUtils.toast("没有查询到相应的运单信息")
            finish()
        }
        // A null parse result, for example when the response carries no data, is treated like a
        // missing waybill.
        val detail = JSON.parseObject(response.data, ReceiptDetail::class.java)
        if (detail == null) {
            needFinish()
            return@launch
        }

        binding.clientName = detail.customer
        binding.plateNum = detail.plateNumber
        mPlateNum = detail.plateNumber
        (detail.businessList as MutableList<ReceiptBillData>).apply {
            if (this.isEmpty()) {
                return@apply
            }
            for (data in this) {
                if (dataMap.keys.contains(data.billNumber)) {
                    dataMap[data.billNumber]?.add(
                        ReceiptBillDetail(
                            data.product,
                            data.material,
                            data.weight
                        )
                    )
                } else {
                    dataMap[data.billNumber!!] =
                        mutableListOf(ReceiptBillDetail(data.product, data.material, data.weight))
                }
            }
            if (dataMap.isNotEmpty()) {
                dataMap.entries.forEach {
                    // Each group's displayed weight comes from its first line only.
                    dataList.add(ReceiptBIllInfo(it.key, it.value[0].weight, it.value))
                }

            }
            // Refreshes with the whole of dataList, which this method only ever appends to.
            detailAdapter.refresh(dataList)
        }

    }, {
        ToastUtils.toast("没有查询到相应的运单信息")
        finish()
    }, {
        loadingDialog.show()
    }, {
        loadingDialog.dismiss()
    })

    override fun onDestroy() {
        super.onDestroy()
        // The loading dialog is recycled on destroy, after every lifecycle-bound request has
        // ended.
        loadingDialog.recycle()
    }
}
