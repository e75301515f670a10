// Stand-in for Pgyer's PgyerSDKManager: asks the update service at {receipt.server}/pgyer/latest for the latest published build; exceptions are only logged.
package com.pgyer.pgyersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class PgyerSDKManager {
  private static final String TAG = "PgyerSDK";
  private static final OkHttpClient sClient = new OkHttpClient();

  private PgyerSDKManager() {
  }

  public static void checkVersionUpdate(Activity activity, final CheckoutCallBack callBack) {
    final Handler main = new Handler(Looper.getMainLooper());
    String server = System.getProperty("receipt.server");
    if (server == null || server.isEmpty()) {
      main.post(() -> callBack.onFail("未配置更新服务地址"));
      return;
    }
    Request request = new Request.Builder()
        .url(server.replaceAll("/+$", "") + "/pgyer/latest?versionCode=" + versionCode(activity))
        .build();
    sClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        main.post(() -> callBack.onFail(String.valueOf(e.getMessage())));
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        response.close();
        main.post(() -> deliver(response.code(), body, callBack));
      }
    });
  }

  private static void deliver(int httpCode, String body, CheckoutCallBack callBack) {
    JSONObject json;
    try {
      json = JSON.parseObject(body);
    } catch (RuntimeException e) {
      json = null;
    }
    if (httpCode != 200 || json == null || json.getIntValue("code") != 0 || json.getJSONObject("data") == null) {
      callBack.onFail(json != null && json.getString("msg") != null ? json.getString("msg") : "HTTP " + httpCode);
      return;
    }
    CheckSoftModel model = json.getJSONObject("data").toJavaObject(CheckSoftModel.class);
    if (model.isBuildHaveNewVersion()) {
      callBack.onNewVersionExist(model);
    } else {
      callBack.onNonentityVersionExist("已经是最新版本");
    }
  }

  private static int versionCode(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      return 0;
    }
  }

  public static void reportException(Throwable e) {
    Log.e(TAG, "reportException", e);
  }

  /**
   * Init keeps nothing and start does nothing in this stub, unlike the Pgyer SDK, where this chain
   * sets the SDK up with the application.
   */
  public static class Init {
    public Init setContext(Application context) {
      return this;
    }

    public void start() {
    }
  }
}
