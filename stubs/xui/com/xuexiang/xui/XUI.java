// Stand-in for XUI's XUI entry point: keeps the application context and the debug flag.
package com.xuexiang.xui;

import android.app.Application;

public final class XUI {
  private static Application sContext;
  private static boolean sDebug;

  private XUI() {
  }

  public static void init(Application context) {
    sContext = context;
  }

  public static void debug(boolean isDebug) {
    sDebug = isDebug;
  }
}
