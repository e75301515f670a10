// Stand-in for XUtil's XUtil entry point: keeps the application context the other utils use.
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

public final class XUtil {
  private static Application sContext;

  private XUtil() {
  }

  public static void init(Application context) {
    sContext = context;
  }

  public static void debug(boolean isDebug) {
  }

  public static Context getContext() {
    return sContext;
  }
}
