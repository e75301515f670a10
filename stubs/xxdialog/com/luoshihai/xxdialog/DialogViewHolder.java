// Stand-in for XXDialog's DialogViewHolder: finds views of the dialog content and sets click listeners.
package com.luoshihai.xxdialog;

import android.view.View;

public class DialogViewHolder {
  private final View mConvertView;

  public DialogViewHolder(View convertView) {
    mConvertView = convertView;
  }

  public <T extends View> T getView(int viewId) {
    return mConvertView.findViewById(viewId);
  }

  public <T> DialogViewHolder setOnClick(int viewId, View.OnClickListener listener) {
    getView(viewId).setOnClickListener(listener);
    return this;
  }
}
