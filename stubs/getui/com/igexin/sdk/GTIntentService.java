// Stand-in for Getui's GTIntentService: a service that turns an intent carrying a pushed payload into onReceiveMessageData.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

public abstract class GTIntentService extends Service {
  public static final String EXTRA_PAYLOAD = "payload";

  /**
   * Only onReceiveMessageData is called in this stub, from a payload string extra; Getui's service
   * also reports client id, online state and notifications.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      String payload = intent.getStringExtra(EXTRA_PAYLOAD);
      if (payload != null) {
        onReceiveMessageData(this, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
      }
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onReceiveServicePid(Context context, int pid) {
  }

  public void onReceiveClientId(Context context, String clientId) {
  }

  public void onReceiveMessageData(Context context, GTTransmitMessage message) {
  }

  public void onReceiveOnlineState(Context context, boolean online) {
  }

  public void onReceiveCommandResult(Context context, GTCmdMessage message) {
  }

  public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
  }

  public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
  }
}
