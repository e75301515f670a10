// Stand-in for XXDialog's DialogViewHolder: finds views of the dialog content and sets click listeners.
package com.luoshihai.xxdialog;

import android.util.SparseArray;
import android.view.View;

public class DialogViewHolder {
  private final View mConvertView;
  private final SparseArray<View> mViews = new SparseArray<>();

  public DialogViewHolder(View convertView) {
    mConvertView = convertView;
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int viewId) {
    View view = mViews.get(viewId);
    if (view == null) {
      view = mConvertView.findViewById(viewId);
      mViews.put(viewId, view);
    }
    return (T) view;
  }

  public <T> DialogViewHolder setOnClick(int viewId, View.OnClickListener listener) {
    getView(viewId).setOnClickListener(listener);
    return this;
  }
}
