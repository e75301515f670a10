// Stand-in for XUtil's NotificationUtils: starts a simple notification builder.
package com.xuexiang.xutil.app.notify;

import android.app.PendingIntent;

public final class NotificationUtils {
  private NotificationUtils() {
  }

  public static SimpleBuilder buildSimple(int id, int smallIcon, CharSequence contentTitle,
      CharSequence contentText, PendingIntent contentIntent) {
    return new SimpleBuilder(id, smallIcon, contentTitle, contentText, contentIntent);
  }
}
