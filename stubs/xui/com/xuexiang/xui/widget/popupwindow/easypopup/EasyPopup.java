// Stand-in for XUI's EasyPopup: a PopupWindow built from a layout id, with optional dimming of
// the activity behind it.
package com.xuexiang.xui.widget.popupwindow.easypopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

public class EasyPopup {
  private final Context mContext;
  private final PopupWindow mPopupWindow = new PopupWindow();
  private int mLayoutId;
  private View mContentView;
  private boolean mDim;

  public EasyPopup(Context context) {
    mContext = context;
  }

  public EasyPopup setContentView(int layoutId) {
    mLayoutId = layoutId;
    return this;
  }

  public EasyPopup setBackgroundDimEnable(boolean enable) {
    mDim = enable;
    return this;
  }

  public EasyPopup setWidth(int width) {
    mPopupWindow.setWidth(width);
    return this;
  }

  public EasyPopup setFocusAndOutsideEnable(boolean enable) {
    mPopupWindow.setFocusable(enable);
    mPopupWindow.setOutsideTouchable(enable);
    mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return this;
  }

  public EasyPopup createPopup() {
    mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
    mPopupWindow.setContentView(mContentView);
    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    return this;
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int id) {
    return (T) mContentView.findViewById(id);
  }

  public void showAsDropDown(View anchor, int xOff, int yOff) {
    if (mDim && mContext instanceof Activity) {
      ViewGroup root = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
      ColorDrawable dim = new ColorDrawable(0x66000000);
      dim.setBounds(0, 0, root.getWidth(), root.getHeight());
      ViewGroupOverlay overlay = root.getOverlay();
      overlay.add(dim);
      mPopupWindow.setOnDismissListener(() -> overlay.remove(dim));
    }
    mPopupWindow.showAsDropDown(anchor, xOff, yOff);
  }
}
