// Stand-in for Bugly's CrashReport: crash reporting is a remote service, so init only logs.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
  private CrashReport() {
  }

  public static void initCrashReport(Context context, String appId, boolean isDebug) {
    Log.i("CrashReport", "initCrashReport appId=" + appId + ", debug=" + isDebug);
  }
}
