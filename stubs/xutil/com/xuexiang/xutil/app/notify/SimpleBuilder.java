// Stand-in for XUtil's simple notification builder: posts a real notification on its channel.
package com.xuexiang.xutil.app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.xuexiang.xutil.XUtil;

public class SimpleBuilder {
  private final int mId;
  private final int mSmallIcon;
  private final CharSequence mTitle;
  private final CharSequence mText;
  private final PendingIntent mContentIntent;
  private String mChannelId;
  private String mChannelName;
  private boolean mShowWhen;
  private int mBigIcon;
  private long[] mVibratePattern;

  SimpleBuilder(int id, int smallIcon, CharSequence title, CharSequence text, PendingIntent contentIntent) {
    mId = id;
    mSmallIcon = smallIcon;
    mTitle = title;
    mText = text;
    mContentIntent = contentIntent;
  }

  public SimpleBuilder setChannelId(String channelId) {
    mChannelId = channelId;
    return this;
  }

  public SimpleBuilder setChannelName(String channelName) {
    mChannelName = channelName;
    return this;
  }

  public SimpleBuilder setIsShowWhen(boolean showWhen) {
    mShowWhen = showWhen;
    return this;
  }

  public SimpleBuilder setBigIcon(int bigIcon) {
    mBigIcon = bigIcon;
    return this;
  }

  public SimpleBuilder setVibratePatten(long[] pattern) {
    mVibratePattern = pattern;
    return this;
  }

  public void show() {
    Context context = XUtil.getContext();
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(mChannelId, mChannelName,
          NotificationManager.IMPORTANCE_DEFAULT);
      if (mVibratePattern != null) {
        channel.enableVibration(true);
        channel.setVibrationPattern(mVibratePattern);
      }
      manager.createNotificationChannel(channel);
    }
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, mChannelId)
        .setSmallIcon(mSmallIcon)
        .setContentTitle(mTitle)
        .setContentText(mText)
        .setContentIntent(mContentIntent)
        .setAutoCancel(true)
        .setShowWhen(mShowWhen);
    if (mBigIcon != 0) {
      builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), mBigIcon));
    }
    if (mVibratePattern != null) {
      builder.setVibrate(mVibratePattern);
    }
    manager.notify(mId, builder.build());
  }
}
