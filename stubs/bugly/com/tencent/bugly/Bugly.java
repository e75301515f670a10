// Stand-in for Bugly's entry point: crash reporting is a remote service, so init only logs.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public final class Bugly {
  private Bugly() {
  }

  public static void init(Context context, String appId, boolean isDebug) {
    Log.i("Bugly", "init appId=" + appId + ", debug=" + isDebug);
  }
}
