// Stand-in for XUI's MaterialDialog: a real AlertDialog with title, content or custom view and
// positive/negative buttons calling back the builder's callbacks.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

public class MaterialDialog extends AlertDialog {
  private final Builder mBuilder;
  private View mCustomView;

  protected MaterialDialog(Builder builder) {
    super(builder.mContext);
    mBuilder = builder;
    setTitle(builder.mTitle);
    if (builder.mContent != null) {
      setMessage(builder.mContent);
    }
    if (builder.mCustomViewRes != 0) {
      mCustomView = LayoutInflater.from(builder.mContext).inflate(builder.mCustomViewRes, null);
      if (builder.mWrapInScrollView) {
        ScrollView scroll = new ScrollView(builder.mContext);
        scroll.addView(mCustomView);
        setView(scroll);
      } else {
        setView(mCustomView);
      }
    }
    if (builder.mPositiveText != null) {
      setButton(BUTTON_POSITIVE, builder.mPositiveText, (DialogInterface.OnClickListener) null);
    }
    if (builder.mNegativeText != null) {
      setButton(BUTTON_NEGATIVE, builder.mNegativeText, (DialogInterface.OnClickListener) null);
    }
    setCanceledOnTouchOutside(builder.mCanceledOnTouchOutside);
  }

  public View getCustomView() {
    return mCustomView;
  }

  @Override
  public void show() {
    super.show();
    bindButton(BUTTON_POSITIVE, DialogAction.POSITIVE, mBuilder.mOnPositive);
    bindButton(BUTTON_NEGATIVE, DialogAction.NEGATIVE, mBuilder.mOnNegative);
  }

  private void bindButton(int which, DialogAction action, SingleButtonCallback callback) {
    Button button = getButton(which);
    if (button == null) {
      return;
    }
    button.setOnClickListener(v -> {
      if (callback != null) {
        callback.onClick(this, action);
      }
      if (mBuilder.mAutoDismiss) {
        dismiss();
      }
    });
  }

  public interface SingleButtonCallback {
    void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
  }

  public static class Builder {
    private final Context mContext;
    private CharSequence mTitle;
    private CharSequence mContent;
    private int mCustomViewRes;
    private boolean mWrapInScrollView;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private SingleButtonCallback mOnPositive;
    private SingleButtonCallback mOnNegative;
    private boolean mCanceledOnTouchOutside = true;
    private boolean mAutoDismiss = true;

    public Builder(@NonNull Context context) {
      mContext = context;
    }

    public Builder title(CharSequence title) {
      mTitle = title;
      return this;
    }

    public Builder content(CharSequence content) {
      mContent = content;
      return this;
    }

    public Builder customView(int layoutRes, boolean wrapInScrollView) {
      mCustomViewRes = layoutRes;
      mWrapInScrollView = wrapInScrollView;
      return this;
    }

    public Builder positiveText(CharSequence text) {
      mPositiveText = text;
      return this;
    }

    public Builder negativeText(CharSequence text) {
      mNegativeText = text;
      return this;
    }

    public Builder onPositive(@NonNull SingleButtonCallback callback) {
      mOnPositive = callback;
      return this;
    }

    public Builder onNegative(@NonNull SingleButtonCallback callback) {
      mOnNegative = callback;
      return this;
    }

    public Builder canceledOnTouchOutside(boolean canceled) {
      mCanceledOnTouchOutside = canceled;
      return this;
    }

    public Builder autoDismiss(boolean dismiss) {
      mAutoDismiss = dismiss;
      return this;
    }

    public MaterialDialog show() {
      MaterialDialog dialog = new MaterialDialog(this);
      dialog.show();
      return dialog;
    }
  }
}
