// Stand-in for XUI's MaterialSpinner: a TextView showing the selected item that opens a list
// popup of its items on tap. Items come from attachDataSource or from android:entries.
package com.xuexiang.xui.widget.spinner.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialSpinner extends TextView {
  private final List<Object> mItems = new ArrayList<>();
  private OnItemSelectedListener mListener;

  public MaterialSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    int entries = attrs.getAttributeResourceValue(
        "http://schemas.android.com/apk/res/android", "entries", 0);
    if (entries != 0) {
      attachDataSource(Arrays.asList(context.getResources().getTextArray(entries)));
    }
    setOnClickListener(v -> showList());
  }

  public void attachDataSource(List<?> items) {
    mItems.clear();
    mItems.addAll(items);
    setText(mItems.isEmpty() ? "" : String.valueOf(mItems.get(0)));
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    mListener = listener;
  }

  private void showList() {
    if (mItems.isEmpty()) {
      return;
    }
    ListPopupWindow popup = new ListPopupWindow(getContext());
    popup.setAnchorView(this);
    popup.setModal(true);
    popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
    popup.setOnItemClickListener((parent, view, position, id) -> {
      Object item = mItems.get(position);
      setText(String.valueOf(item));
      popup.dismiss();
      if (mListener != null) {
        mListener.onItemSelected(this, position, id, item);
      }
    });
    popup.show();
  }

  public interface OnItemSelectedListener {
    void onItemSelected(MaterialSpinner view, int position, long id, Object item);
  }
}
