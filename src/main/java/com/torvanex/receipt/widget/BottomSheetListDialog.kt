/*
 * Builds a cancelable bottom-sheet dialog that lists the twelve month numbers. The Fragment
 * extension inflates the bottom-sheet layout and hands its RecyclerView to initDialogList, which
 * sets a vertical layout, attaches a SimpleRecyclerAdapter with the caller's click listener and
 * loads the data. The view then becomes the dialog's content.
 */
package com.torvanex.receipt.widget

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvanex.receipt.R
import com.torvanex.receipt.ui.SimpleRecyclerAdapter
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder

/**
 * Month numbers as strings; a row's position is one less than its month, so position 0 is "1".
 */
val MONTH_LIST = arrayOf(
    "1","2","3","4","5","6","7","8","9","10","11","12"
)

/**
 * requireContext throws if the fragment is not attached; the dialog is returned unshown.
 */
fun Fragment.getBottomSheetListDialog(listener: SmartViewHolder.OnItemClickListener): BottomSheetDialog {
    val dialog=BottomSheetDialog(requireContext())
    val view=LayoutInflater.from(requireContext()).inflate(R.layout.dialog_bottom_sheet, null)
    val recyclerView=view.findViewById<RecyclerView>(R.id.recyclerView)
    initDialogList(recyclerView, requireContext(), MONTH_LIST, listener)

    dialog.setContentView(view)
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(true)
    return dialog
}

private fun initDialogList(recyclerView:RecyclerView,context:Context,data:Array<String>,listener: SmartViewHolder.OnItemClickListener){
    val manager=LinearLayoutManager(context)
    manager.orientation= LinearLayoutManager.VERTICAL
    recyclerView.layoutManager=manager
    val adapter=SimpleRecyclerAdapter()
    recyclerView.adapter=adapter
    adapter.setOnItemClickListener(listener)
    adapter.refresh(data.toMutableList())
}
