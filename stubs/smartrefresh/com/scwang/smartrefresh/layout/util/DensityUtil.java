// Stand-in for SmartRefreshLayout's DensityUtil: dp to pixel conversion with the display density.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public final class DensityUtil {
  private DensityUtil() {
  }

  public static int dp2px(float dpValue) {
    return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
  }
}
