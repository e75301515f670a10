// Stand-in for Luban: compresses an image file (down-sampled decode, JPEG) into the target dir on a worker thread, reporting on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
  private static final int MAX_SIDE = 1280;

  private String mPath;
  /**
   * Stays 0 unless ignoreBy is called; Luban's own default is 100 KB.
   */
  private int mIgnoreKb;
  private String mTargetDir;
  private OnCompressListener mListener;

  /**
   * The context is dropped, so the output folder comes only from setTargetDir; Luban falls back to
   * a folder in the app's cache instead.
   */
  public static Luban with(Context context) {
    return new Luban();
  }

  public Luban load(String path) {
    mPath = path;
    return this;
  }

  public Luban ignoreBy(int kb) {
    mIgnoreKb = kb;
    return this;
  }

  public Luban setTargetDir(String targetDir) {
    mTargetDir = targetDir;
    return this;
  }

  public Luban setCompressListener(OnCompressListener listener) {
    mListener = listener;
    return this;
  }

  public void launch() {
    final Handler handler = new Handler(Looper.getMainLooper());
    if (mListener != null) {
      mListener.onStart();
    }
    new Thread(() -> {
      try {
        File result = compress();
        handler.post(() -> {
          if (mListener != null) {
            mListener.onSuccess(result);
          }
        });
      } catch (IOException e) {
        handler.post(() -> {
          if (mListener != null) {
            mListener.onError(e);
          }
        });
      }
    }).start();
  }

  private File compress() throws IOException {
    File source = new File(mPath == null ? "" : mPath);
    if (!source.isFile()) {
      throw new IOException("图片不存在: " + mPath);
    }
    if (source.length() <= mIgnoreKb * 1024L) {
      return source;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(source.getPath(), options);
    int sample = 1;
    while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
      sample *= 2;
    }
    options = new BitmapFactory.Options();
    options.inSampleSize = sample;
    Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
    if (bitmap == null) {
      throw new IOException("无法解码图片: " + mPath);
    }
    File dir = new File(mTargetDir);
    dir.mkdirs();
    File target = new File(dir, System.currentTimeMillis() + ".jpg");
    try (OutputStream out = new FileOutputStream(target)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
    } finally {
      bitmap.recycle();
    }
    return target;
  }
}
