// Stand-in for MMKV: a key-value store kept in SharedPreferences (MMKV itself needs Android native code).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
  private static Context sContext;
  private static MMKV sDefault;

  private final SharedPreferences mPrefs;

  private MMKV(SharedPreferences prefs) {
    mPrefs = prefs;
  }

  public static synchronized void initialize(Context context) {
    sContext = context.getApplicationContext();
    sDefault = null;
  }

  public static synchronized MMKV defaultMMKV() {
    if (sDefault == null) {
      // Called before initialize, this hits a null context; MMKV throws IllegalStateException
      // instead.
      sDefault = new MMKV(sContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
    }
    return sDefault;
  }

  public String getString(String key, String defValue) {
    return mPrefs.getString(key, defValue);
  }

  public void putString(String key, String value) {
    mPrefs.edit().putString(key, value).apply();
  }
}
