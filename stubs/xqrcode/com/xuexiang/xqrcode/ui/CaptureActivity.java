// Stand-in for XQRCode's CaptureActivity: hosts the scan hooks and returns the result; the camera preview is a device and is not shown.
package com.xuexiang.xqrcode.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.xuexiang.xqrcode.XQRCode;

public class CaptureActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    beforeCapture();
  }

  protected void beforeCapture() {
  }

  protected void initCaptureFragment() {
    // Only logs in this stub, unlike XQRCode's CaptureActivity, which sets up its camera capture
    // fragment here, so no preview appears and nothing is scanned live.
    Log.d("CaptureActivity", "camera preview is not available");
  }

  protected void handleAnalyzeSuccess(Bitmap bitmap, String result) {
    finishWithResult(XQRCode.RESULT_SUCCESS, result);
  }

  protected void handleAnalyzeFailed() {
    finishWithResult(XQRCode.RESULT_FAILED, "");
  }

  protected void handleRequestPermissionDeny() {
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
      if (Manifest.permission.CAMERA.equals(permissions[i])
          && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
        handleRequestPermissionDeny();
      }
    }
  }

  private void finishWithResult(int type, String data) {
    Bundle bundle = new Bundle();
    bundle.putInt(XQRCode.RESULT_TYPE, type);
    bundle.putString(XQRCode.RESULT_DATA, data);
    setResult(RESULT_OK, new Intent().putExtras(bundle));
    finish();
  }
}
