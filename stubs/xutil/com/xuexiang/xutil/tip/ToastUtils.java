// Stand-in for XUtil's ToastUtils: shows real Toasts, posting to the main thread when needed.
package com.xuexiang.xutil.tip;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

/**
 * Every overload funnels into toast(text, duration); the resource overload resolves text first.
 */
public final class ToastUtils {

  private ToastUtils() {
  }

  public static void toast(CharSequence text) {
    toast(text, Toast.LENGTH_SHORT);
  }

  public static void toast(int resId) {
    toast(XUtil.getContext().getText(resId));
  }

  public static void toast(CharSequence text, int duration) {
    Runnable show = () -> Toast.makeText(XUtil.getContext(), text, duration).show();
    if (Looper.myLooper() == Looper.getMainLooper()) {
      show.run();
    } else {
      new Handler(Looper.getMainLooper()).post(show);
    }
  }
}
