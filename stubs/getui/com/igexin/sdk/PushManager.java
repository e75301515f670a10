// Stand-in for Getui's PushManager: keeps the initialised state and the bound alias in memory (the push channel is a remote service).
package com.igexin.sdk;

import android.content.Context;
import android.text.TextUtils;

public class PushManager {
  private static final PushManager sInstance = new PushManager();
  private Context mContext;
  private String mAlias;

  private PushManager() {
  }

  public static PushManager getInstance() {
    return sInstance;
  }

  public synchronized void initialize(Context context) {
    mContext = context.getApplicationContext();
  }

  public synchronized boolean bindAlias(Context context, String alias) {
    if (TextUtils.isEmpty(alias)) {
      return false;
    }
    mAlias = alias;
    return true;
  }

  public synchronized String getAlias() {
    return mAlias;
  }

  public synchronized boolean isInitialized() {
    return mContext != null;
  }
}
