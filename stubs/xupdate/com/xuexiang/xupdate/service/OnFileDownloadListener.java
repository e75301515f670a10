// Stand-in for XUpdate's OnFileDownloadListener: progress and outcome of a file download.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
  void onStart();

  void onProgress(float progress, long total);

  boolean onCompleted(File file);

  void onError(Throwable throwable);
}
