// Stand-in for XUI's TitleBar: a real Android view with a left button, a centred title and
// text or image actions on the right, built in code.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
  private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

  private final TextView mLeftText;
  private final TextView mCenterText;
  private final LinearLayout mRightLayout;

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    int pad = dp(12);
    if (getBackground() == null) {
      TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
      setBackgroundColor(a.getColor(0, Color.DKGRAY));
      a.recycle();
    }
    setMinimumHeight(dp(48));

    mLeftText = new TextView(context);
    mLeftText.setGravity(Gravity.CENTER_VERTICAL);
    mLeftText.setPadding(pad, 0, pad, 0);
    mLeftText.setVisibility(GONE);
    addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
        Gravity.START | Gravity.CENTER_VERTICAL));

    mCenterText = new TextView(context);
    mCenterText.setTextColor(Color.WHITE);
    mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    mCenterText.setSingleLine();
    mCenterText.setGravity(Gravity.CENTER);
    addView(mCenterText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));

    mRightLayout = new LinearLayout(context);
    mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
    addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
        Gravity.END | Gravity.CENTER_VERTICAL));

    mCenterText.setText(attrs.getAttributeValue(ANDROID_NS, "title"));
  }

  private int dp(float value) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
        getResources().getDisplayMetrics());
  }

  public TitleBar setTitle(CharSequence title) {
    mCenterText.setText(title);
    return this;
  }

  public TitleBar setTitle(int resId) {
    return setTitle(getContext().getText(resId));
  }

  public TitleBar setLeftImageResource(int resId) {
    mLeftText.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
    return this;
  }

  public TitleBar setLeftVisible(boolean visible) {
    mLeftText.setVisibility(visible ? VISIBLE : GONE);
    return this;
  }

  /** Shows the left button, with a drawn back arrow when no image was set. */
  public TitleBar setLeftClickListener(OnClickListener listener) {
    if (mLeftText.getCompoundDrawablesRelative()[0] == null) {
      mLeftText.setText("\u2039");
      mLeftText.setTextColor(Color.WHITE);
      mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
    }
    mLeftText.setOnClickListener(listener);
    mLeftText.setVisibility(VISIBLE);
    return this;
  }

  public View addAction(Action action) {
    View view;
    if (action.getDrawable() != 0) {
      ImageView image = new ImageView(getContext());
      image.setImageResource(action.getDrawable());
      view = image;
    } else {
      TextView text = new TextView(getContext());
      text.setText(action.getText());
      text.setTextColor(Color.WHITE);
      text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
      text.setGravity(Gravity.CENTER);
      view = text;
    }
    view.setPadding(dp(12), 0, dp(12), 0);
    view.setTag(action);
    view.setOnClickListener(action::performAction);
    mRightLayout.addView(view, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    return view;
  }

  public void removeAction(Action action) {
    for (int i = mRightLayout.getChildCount() - 1; i >= 0; i--) {
      if (mRightLayout.getChildAt(i).getTag() == action) {
        mRightLayout.removeViewAt(i);
      }
    }
  }

  public void removeAllActions() {
    mRightLayout.removeAllViews();
  }

  public interface Action {
    String getText();

    int getDrawable();

    void performAction(View view);
  }

  public abstract static class TextAction implements Action {
    private final String mText;

    public TextAction(String text) {
      mText = text;
    }

    @Override
    public String getText() {
      return mText;
    }

    @Override
    public int getDrawable() {
      return 0;
    }
  }

  public abstract static class ImageAction implements Action {
    private final int mDrawable;

    public ImageAction(int drawable) {
      mDrawable = drawable;
    }

    @Override
    public String getText() {
      return null;
    }

    @Override
    public int getDrawable() {
      return mDrawable;
    }
  }
}
