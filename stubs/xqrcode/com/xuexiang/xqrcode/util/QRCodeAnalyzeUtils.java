// Stand-in for XQRCode's QRCodeAnalyzeUtils: decodes an image file with ZXing core.
package com.xuexiang.xqrcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public final class QRCodeAnalyzeUtils {
  private static final int MAX_SIDE = 1600;

  private QRCodeAnalyzeUtils() {
  }

  public static void analyzeQRCode(String path, AnalyzeCallback callback) {
    Bitmap bitmap = null;
    if (path != null) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      int sample = 1;
      while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
        sample *= 2;
      }
      options = new BitmapFactory.Options();
      options.inSampleSize = sample;
      bitmap = BitmapFactory.decodeFile(path, options);
    }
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
    Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    try {
      Result result = new MultiFormatReader().decode(
          new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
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
