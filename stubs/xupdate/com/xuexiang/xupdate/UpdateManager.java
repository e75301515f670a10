// Stand-in for XUpdate's UpdateManager: downloads a file through the IUpdateHttpService given at init.
package com.xuexiang.xupdate;

import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public class UpdateManager {
  private final String mApkCacheDir;

  UpdateManager(Builder builder) {
    mApkCacheDir = builder.mApkCacheDir;
  }

  public void download(String downloadUrl, final OnFileDownloadListener listener) {
    IUpdateHttpService service = XUpdate.get().getIUpdateHttpService();
    if (service == null) {
      listener.onError(new IllegalStateException("未设置版本更新的网络服务"));
      return;
    }
    File dir = new File(mApkCacheDir);
    dir.mkdirs();
    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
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
    String mApkCacheDir;

    Builder(Context context) {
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
