// Stand-in for XUtil's HProgressDialogUtils: one horizontal progress dialog (0-100), used on the main thread.
package com.xuexiang.xutil.display;

import android.app.ProgressDialog;
import android.content.Context;

@SuppressWarnings("deprecation")
public final class HProgressDialogUtils {
  private static ProgressDialog sDialog;

  private HProgressDialogUtils() {
  }

  public static void showHorizontalProgressDialog(Context context, String title, boolean cancelable) {
    if (sDialog != null) {
      sDialog.dismiss();
    }
    sDialog = new ProgressDialog(context);
    sDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    sDialog.setMax(100);
    sDialog.setTitle(title);
    sDialog.setCancelable(cancelable);
    sDialog.setCanceledOnTouchOutside(false);
    sDialog.show();
  }

  public static void setProgress(int progress) {
    if (sDialog != null) {
      sDialog.setProgress(progress);
    }
  }

  public static void cancel() {
    if (sDialog != null) {
      sDialog.dismiss();
      sDialog = null;
    }
  }
}
