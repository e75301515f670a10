// Stand-in for XUpdate's entry point: keeps the IUpdateHttpService given at init.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public final class XUpdate {
  private static final XUpdate sInstance = new XUpdate();
  private IUpdateHttpService mHttpService;

  private XUpdate() {
  }

  public static XUpdate get() {
    return sInstance;
  }

  public static UpdateManager.Builder newBuild(Context context) {
    return new UpdateManager.Builder(context);
  }

  public XUpdate debug(boolean debug) {
    return this;
  }

  /**
   * Ignored here; in XUpdate this flag limits update checks to Wi-Fi.
   */
  public XUpdate isWifiOnly(boolean wifiOnly) {
    return this;
  }

  public XUpdate isGet(boolean isGet) {
    return this;
  }

  public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
    mHttpService = service;
    return this;
  }

  public void init(Application context) {
  }

  public IUpdateHttpService getIUpdateHttpService() {
    return mHttpService;
  }
}
