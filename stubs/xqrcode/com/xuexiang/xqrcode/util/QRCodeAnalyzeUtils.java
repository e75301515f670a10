// Stand-in for XQRCode's QRCodeAnalyzeUtils: decodes an image file with ZXing core.
package com.xuexiang.xqrcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public final class QRCodeAnalyzeUtils {
  private QRCodeAnalyzeUtils() {
  }

  public static void analyzeQRCode(String path, AnalyzeCallback callback) {
    Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
    String text = bitmap == null ? null : decode(bitmap);
    if (text != null) {
      callback.onAnalyzeSuccess(bitmap, text);
    } else {
      callback.onAnalyzeFailed();
    }
  }

  private static String decode(Bitmap bitmap) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    try {
      Result result = new MultiFormatReader().decode(
          new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
      return result.getText();
    } catch (Exception e) {
      return null;
    }
  }

  public interface AnalyzeCallback {
    void onAnalyzeSuccess(Bitmap bitmap, String result);

    void onAnalyzeFailed();
  }
}
