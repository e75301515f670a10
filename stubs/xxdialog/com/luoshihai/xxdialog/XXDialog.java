// Stand-in for XXDialog: a real dialog built from a layout, filled by convert(), with size, slide-in animation and background dim.
package com.luoshihai.xxdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Setters only store values until showDialog, which calls convert, shows the dialog, then sets
 * size and dim, so backgroundLight(0.3) gives dim amount 0.7, and optionally slides content in
 * from the right.
 */
public abstract class XXDialog {
  private final Dialog mDialog;
  private final View mContentView;
  private final DialogViewHolder mHolder;
  private int mWidth;
  private int mHeight;
  private boolean mFromRight;
  private float mDimAmount;

  public XXDialog(Context context, int layoutId) {
    mDialog = new Dialog(context);
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mContentView = LayoutInflater.from(context).inflate(layoutId, null);
    mDialog.setContentView(mContentView);
    mHolder = new DialogViewHolder(mContentView);
  }

  public abstract void convert(DialogViewHolder holder);

  public XXDialog setWidthAndHeight(int width, int height) {
    mWidth = width;
    mHeight = height;
    return this;
  }

  public XXDialog fromRightToMiddle() {
    mFromRight = true;
    return this;
  }

  public XXDialog backgroundLight(double light) {
    mDimAmount = (float) (1 - light);
    return this;
  }

  public XXDialog showDialog() {
    convert(mHolder);
    mDialog.show();
    Window window = mDialog.getWindow();
    if (window != null) {
      window.setLayout(mWidth, mHeight);
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      window.setDimAmount(mDimAmount);
    }
    if (mFromRight) {
      TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
          Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
      animation.setDuration(300);
      mContentView.startAnimation(animation);
    }
    return this;
  }

  public void dismiss() {
    mDialog.dismiss();
  }
}
