// Stand-in for XUpdate's UpdateManager: downloads a file through the IUpdateHttpService given at init.
package com.xuexiang.xupdate;

import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public class UpdateManager {
  private final Context mContext;
  private final String mApkCacheDir;

  UpdateManager(Builder builder) {
    mContext = builder.mContext;
    mApkCacheDir = builder.mApkCacheDir;
  }

  public void download(String downloadUrl, final OnFileDownloadListener listener) {
    IUpdateHttpService service = XUpdate.get().getIUpdateHttpService();
    if (service == null) {
      listener.onError(new IllegalStateException("未设置版本更新的网络服务"));
      return;
    }
    File dir = mApkCacheDir != null ? new File(mApkCacheDir) : mContext.getExternalCacheDir();
    if (dir == null) {
      dir = mContext.getCacheDir();
    }
    dir.mkdirs();
    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
    int query = fileName.indexOf('?');
    if (query >= 0) {
      fileName = fileName.substring(0, query);
    }
    if (fileName.isEmpty()) {
      fileName = "update.apk";
    }
    listener.onStart();
    service.download(downloadUrl, dir.getAbsolutePath() + File.separator, fileName,
        new IUpdateHttpService.DownloadCallback() {
          @Override
          public void onProgress(float progress, long total) {
            listener.onProgress(progress, total);
          }

          @Override
          public void onSuccess(File file) {
            listener.onCompleted(file);
          }

          @Override
          public void onError(Throwable throwable) {
            listener.onError(throwable);
          }
        });
  }

  public static class Builder {
    final Context mContext;
    String mApkCacheDir;

    Builder(Context context) {
      mContext = context;
    }

    public Builder apkCacheDir(String apkCacheDir) {
      mApkCacheDir = apkCacheDir;
      return this;
    }

    public UpdateManager build() {
      return new UpdateManager(this);
    }
  }
}
