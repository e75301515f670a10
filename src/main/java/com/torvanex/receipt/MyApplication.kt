/*
 * Sets up process-wide state: installs multidex before anything else, then initializes the UI,
 * utility, HTTP, key-value storage and update libraries in onCreate, passing each the same debug
 * flag.
 */
package com.torvanex.receipt

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.torvanex.receipt.util.UpdateUtil
import com.torvanex.receipt.util.http.RxHttpManager
import com.tencent.mmkv.MMKV
import com.xuexiang.xui.XUI
import com.xuexiang.xutil.XUtil

class MyApplication : Application() {
  var isDebug = false
  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
    // Runs here so that classes in secondary dex files can load before onCreate runs.
    MultiDex.install(this)
  }

  override fun onCreate() {
    super.onCreate()
    XUI.init(this)
    XUI.debug(isDebug)
    XUtil.init(this)
    XUtil.debug(isDebug)
    RxHttpManager.init(this, isDebug)
    MMKV.initialize(applicationContext)
    UpdateUtil.init(isDebug, this)
  }
}
