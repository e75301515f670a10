/*
 * Binds each Order into a verification card. Loading and unloading weights become tonnage text or
 * a not-loaded or not-unloaded placeholder, and the numeric status maps to a label. The order's
 * fields decide whether the pass, refuse, refusal-detail and optional info views show. Taps on the
 * pass, refuse, photo and iv views all go to one registered listener with the tapped view and the
 * bind-time position, so the caller tells the actions apart by view id. Each optional view is set
 * both shown and hidden across binds, so a recycled row keeps none from its previous order.
 */
package com.torvanex.receipt.ui.adapter

import android.text.TextUtils
import android.view.View
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.adapter.base.SimpleDelegateAdapter
import com.torvanex.receipt.ui.adapter.entity.Order
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

class ServiceVerifyAdapter :
    SimpleDelegateAdapter<Order>(R.layout.service_verify_item,LinearLayoutHelper()) {

    /**
     * Null until setItemChildClickListener is called, and every tap handler below uses a safe
     * call, so taps before then are ignored.
     */
    private var myOnItemChildClickListener: ItemChildClickListener? = null

    interface ItemChildClickListener {
        fun onItemChildClick(view: View, position: Int)
    }

    fun setItemChildClickListener(e: ItemChildClickListener) {
        this.myOnItemChildClickListener = e
    }

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: Order) {

        // Upload weights are Doubles where exactly 0.0 means not loaded, so 0.0 shows 未装车 and 12.5
        // shows 12.5吨. Unload weights are strings, where null or empty means not unloaded.
        if (item.wUploadRoughWeight == 0.0) {
            holder.text(R.id.wUploadRoughWeight, "未装车")
        } else {
            holder.text(R.id.wUploadRoughWeight, "${item.wUploadRoughWeight}吨")

        }

        // TextUtils.isEmpty treats null and an empty string alike, so an unset unload weight also
        // shows 未卸车.
        if (TextUtils.isEmpty(item.wUnloadRoughWeight)) {
            holder.text(R.id.wUnloadRoughWeight, "未卸车")
        } else {
            holder.text(
                R.id.wUnloadRoughWeight, "${item.wUnloadRoughWeight}吨"
            )
        }

        if (0.0 == item.wUploadTareWeight) {
            holder.text(R.id.wUploadTareWeight, "未装车")
        } else {
            holder.text(
                R.id.wUploadTareWeight, "${item.wUploadTareWeight}吨"
            )
        }

        if (TextUtils.isEmpty(item.wUnloadTareWeight)) {
            holder.text(R.id.wUnloadTareWeight, "未卸车")
        } else {
            holder.text(
                R.id.wUnloadTareWeight, "${item.wUnloadTareWeight}吨"
            )
        }
        // The net weights follow the same pairing: a zero upload reads 未装车 and an empty unload
        // reads 未卸车.
        if (0.0 == item.wUploadWeight) {
            holder.text(R.id.wUploadWeight, "未装车")
        } else {
            holder.text(R.id.wUploadWeight, "${item.wUploadWeight}吨")
        }

        if (TextUtils.isEmpty(item.wUnloadWeight)) {
            holder.text(R.id.wUnloadWeight, "未卸车")
        } else {
            holder.text(R.id.wUnloadWeight, "${item.wUnloadWeight}吨")
        }

        // a status equal to the pass button's current visibility value ends the matching without a label
        when (item.wStatus) {
            0 -> {
                holder.text(R.id.status, "未装车")
            }

            // The pass visibility read in these branches is whatever the row held before this
            // bind, because pass is only reassigned after the when.
            holder.findView<View>(R.id.pass).visibility -> {}

            1 -> {
                holder.text(R.id.status, "未卸车")
            }

            holder.findView<View>(R.id.pass).visibility -> {}

            2 -> {
                holder.text(R.id.status, "已卸车")
            }

            holder.findView<View>(R.id.pass).visibility -> {}

            3 -> {
                holder.text(R.id.status, "已结算")
            }

            holder.findView<View>(R.id.pass).visibility -> {}

            4 -> {
                holder.text(R.id.status, "已开票")
            }

            holder.findView<View>(R.id.pass).visibility -> {}

            5 -> {
                holder.text(R.id.status, "装车异常")
            }

            holder.findView<View>(R.id.pass).visibility -> {}

            6 -> {
                holder.text(R.id.status, "卸车异常")
            }

            holder.findView<View>(R.id.pass).visibility -> {}

            7 -> {
                holder.text(R.id.status, "装卸车异常")
            }

            else -> {
                // Statuses outside 0 to 7 set no label, so the status text keeps its earlier
                // value.
                holder.findView<View>(R.id.pass).visibility
            }
        }

        // Only status 1 shows the refuse button, and every other status removes it from the
        // layout.
        holder.findView<View>(R.id.refuse).visibility = if (item.wStatus != 1) View.GONE else View.VISIBLE

        // Status 5 shows who refused and why and hides the pass button, while each label is filled
        // only when its value is non-empty and emptied otherwise.
        if (item.wStatus == 5) {
            holder.findView<View>(R.id.refuseBy).visibility = View.VISIBLE
            holder.findView<View>(R.id.wMemo).visibility = View.VISIBLE
            holder.findView<View>(R.id.pass).visibility = View.GONE
            if (!TextUtils.isEmpty(item.refuseBy)) {
                holder.text(R.id.refuseBy, "拒绝人：${item.refuseBy}")
            } else holder.text(R.id.refuseBy, "")
            if (!TextUtils.isEmpty(item.wMemo)) {
                holder.text(R.id.wMemo, "拒绝原因：${item.wMemo}")
            } else holder.text(R.id.wMemo, "")
        } else {
            // Restores pass and hides the refusal labels so that a row recycled from a status-5
            // order does not keep them.
            holder.findView<View>(R.id.pass).visibility = View.VISIBLE
            holder.findView<View>(R.id.refuseBy).visibility = View.GONE
            holder.findView<View>(R.id.wMemo).visibility = View.GONE
        }


        // Each optional line below shows with its prefix only when its value is non-empty, and is
        // removed from the layout otherwise.
        if (!TextUtils.isEmpty(item.verifyAccessMemo)) {
            holder.findView<View>(R.id.verifyAccessMemo).visibility = View.VISIBLE
            holder.text(R.id.verifyAccessMemo, "备注：" + item.verifyAccessMemo)
        } else {
            holder.findView<View>(R.id.verifyAccessMemo).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(item.checi)) {
            holder.findView<View>(R.id.tv_train_schedule).visibility = View.VISIBLE
            holder.text(R.id.tv_train_schedule, "火车车次：" + item.checi)
        } else {
            holder.findView<View>(R.id.tv_train_schedule).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(item.verifyAccessBy)) {
            holder.findView<View>(R.id.verifyAccessBy).visibility = View.VISIBLE
            holder.text(R.id.verifyAccessBy, "审核人：${item.verifyAccessBy}")
        } else {
            holder.findView<View>(R.id.verifyAccessBy).visibility = View.GONE
        }
        //运单号
        holder.text(R.id.waybill_no, "运单号: ${item.wNumber}")
            .text(R.id.gName, item.gName)
            .text(R.id.partnerName, item.partnerName)
            .text(R.id.plate, "车牌号: ${item.plateNumber}")
            .text(R.id.name, "司机: ${item.driverName}")
            .text(R.id.target_name, "收货方: ${item.targetName}")
            .text(R.id.time, item.wCreatetime)
        if (!TextUtils.isEmpty(item.partnerPhone)) {
            holder.findView<View>(R.id.target_phone).visibility = View.VISIBLE
            holder.text(R.id.target_phone, "收货方电话: ${item.partnerPhone}")
        } else {
            holder.findView<View>(R.id.target_phone).visibility = View.GONE
        }
        // A photo icon gets a click listener only when its URL is present; otherwise it is hidden
        // and cannot be tapped.
        if (!TextUtils.isEmpty(item.headPhotoUrl)) {
            holder.findView<View>(R.id.iv_car_head).visibility = View.VISIBLE
            holder.findView<View>(R.id.iv_car_head).setOnClickListener {
                myOnItemChildClickListener?.onItemChildClick(holder.getView(R.id.iv_car_head), position)
            }
        } else {
            holder.findView<View>(R.id.iv_car_head).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(item.factoryLocationUrl)) {
            holder.findView<View>(R.id.iv_yard_photo).visibility = View.VISIBLE
            holder.findView<View>(R.id.iv_yard_photo).setOnClickListener {
                myOnItemChildClickListener?.onItemChildClick(
                    holder.getView(R.id.iv_yard_photo),
                    position
                )
            }
        } else {
            holder.findView<View>(R.id.iv_yard_photo).visibility = View.GONE
        }
        // Pass, refuse and iv get listeners on every bind whatever their visibility. The listener
        // receives the tapped view and the position captured at bind time, which stays unchanged
        // until the row is bound again.
        holder.findView<View>(R.id.pass).setOnClickListener {
            myOnItemChildClickListener?.onItemChildClick(holder.getView(R.id.pass), position)
        }
        holder.findView<View>(R.id.refuse).setOnClickListener {
            myOnItemChildClickListener?.onItemChildClick(holder.getView(R.id.refuse), position)
        }
        holder.findView<View>(R.id.iv).setOnClickListener {
            myOnItemChildClickListener?.onItemChildClick(holder.getView(R.id.iv), position)
        }
    }
}
