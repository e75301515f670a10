// Stand-in for XUI's XUI entry point: takes the init calls (the other stand-ins need no global state).
package com.xuexiang.xui;

import android.app.Application;

public final class XUI {
  private XUI() {
  }

  public static void init(Application context) {
  }

  public static void debug(boolean isDebug) {
  }
}
