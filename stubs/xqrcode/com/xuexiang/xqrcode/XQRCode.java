// Stand-in for XQRCode's entry point: decodes QR images with ZXing core; the flash light is a device and is only logged.
package com.xuexiang.xqrcode;

import android.util.Log;

import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;

public final class XQRCode {
  public static final String RESULT_TYPE = "result_type";
  public static final String RESULT_DATA = "result_data";
  public static final int RESULT_SUCCESS = 1;
  public static final int RESULT_FAILED = 2;

  private XQRCode() {
  }

  public static void analyzeQRCode(String path, QRCodeAnalyzeUtils.AnalyzeCallback callback) {
    QRCodeAnalyzeUtils.analyzeQRCode(path, callback);
  }

  public static void switchFlashLight(boolean isOpen) {
    Log.d("XQRCode", "flash light " + (isOpen ? "on" : "off"));
  }
}
