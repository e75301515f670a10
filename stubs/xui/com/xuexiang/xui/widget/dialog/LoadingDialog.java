// Stand-in for XUI's LoadingDialog: a real dialog with a spinning progress bar and a message.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
  public LoadingDialog(Context context) {
    this(context, "加载中...");
  }

  public LoadingDialog(Context context, String message) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
        context.getResources().getDisplayMetrics());
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setGravity(Gravity.CENTER);
    root.setPadding(pad, pad, pad, pad);
    GradientDrawable bg = new GradientDrawable();
    bg.setColor(0xCC000000);
    bg.setCornerRadius(pad / 2f);
    root.setBackground(bg);
    root.addView(new ProgressBar(context));
    TextView text = new TextView(context);
    text.setTextColor(Color.WHITE);
    text.setText(message);
    text.setPadding(0, pad / 2, 0, 0);
    text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    root.addView(text);
    setContentView(root);
    if (getWindow() != null) {
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  /** The spinner here carries no icon, so there is nothing to scale. */
  public void setIconScale(float scale) {
  }

  /** The platform spinner runs at its own speed. */
  public void setLoadingSpeed(int speed) {
  }

  public void recycle() {
    if (isShowing()) {
      dismiss();
    }
  }
}
