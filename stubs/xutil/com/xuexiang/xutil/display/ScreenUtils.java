// Stand-in for XUtil's ScreenUtils: screen size from the display metrics.
package com.xuexiang.xutil.display;

import com.xuexiang.xutil.XUtil;

public final class ScreenUtils {
  private ScreenUtils() {
  }

  public static int getScreenWidth() {
    return XUtil.getContext().getResources().getDisplayMetrics().widthPixels;
  }
}
