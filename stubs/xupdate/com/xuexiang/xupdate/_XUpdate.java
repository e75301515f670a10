// Stand-in for XUpdate's _XUpdate: starts the system installer for a downloaded APK.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class _XUpdate {
  private _XUpdate() {
  }

  public static void startInstallApk(Context context, File apkFile) {
    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(uri, "application/vnd.android.package-archive");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.startActivity(intent);
  }
}
