// Stand-in for XUtil's ClickUtils: "press twice to exit" timing.
package com.xuexiang.xutil.common;

import android.os.SystemClock;

public final class ClickUtils {
  private static long sLastClickTime;

  private ClickUtils() {
  }

  /** A second call within intervalMillis of the first exits; otherwise the listener retries. */
  public static void exitBy2Click(long intervalMillis, OnClick2ExitListener listener) {
    long now = SystemClock.uptimeMillis();
    if (sLastClickTime != 0 && now - sLastClickTime < intervalMillis) {
      sLastClickTime = 0;
      listener.onExit();
    } else {
      sLastClickTime = now;
      listener.onRetry();
    }
  }

  public interface OnClick2ExitListener {
    void onRetry();

    void onExit();
  }
}
