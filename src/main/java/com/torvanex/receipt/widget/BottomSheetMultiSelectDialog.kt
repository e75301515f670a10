/*
 * Builds a cancelable bottom-sheet dialog for picking several entries from a string array.
 * getDialog inflates the bottom-sheet layout, gives its RecyclerView a vertical layout, fills a
 * SelectedAdapter with the data, sets the title and shows the cancel and confirm buttons. Confirm
 * passes the adapter's selected indexes to the OnConfirmListener and then dismisses. Cancel, back
 * or an outside touch dismisses without calling the listener.
 */
package com.torvanex.receipt.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.adapter.SelectedAdapter

class BottomSheetMultiSelectDialog{
    fun getDialog(context: Context,dataList:Array<String>,listener:OnConfirmListener): BottomSheetDialog {
        val dialog= BottomSheetDialog(context)
        val view= LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet, null)
        val recyclerView=view.findViewById<RecyclerView>(R.id.recyclerView)
        initDialogList(recyclerView, context)
        val adapter= SelectedAdapter()
        recyclerView.adapter=adapter
        adapter.refresh(dataList.toMutableList())

        val title=view.findViewById<TextView>(R.id.title)
        val cancel=view.findViewById<TextView>(R.id.cancel)
        val confirm=view.findViewById<TextView>(R.id.confirm)
        title.text="选择分公司"

        cancel.visibility=View.VISIBLE
        confirm.visibility=View.VISIBLE

        cancel.setOnClickListener { dialog.dismiss() }
        confirm.setOnClickListener {
            // The set holds positions in dataList, so the caller maps them back through its own
            // array.
            listener.onConfirm(adapter.selectIdxs)
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
    private fun initDialogList(recyclerView: RecyclerView, context: Context){
        val manager= LinearLayoutManager(context)
        manager.orientation= LinearLayoutManager.VERTICAL
        recyclerView.layoutManager=manager
    }
    /**
     * Called at most once per confirm tap, before the dialog is dismissed.
     */
    interface OnConfirmListener{
        fun onConfirm(selectIdxs:Set<Int>)
    }
}
