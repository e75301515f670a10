// Stand-in for PictureSelector's FileUtils: the app's image cache directory.
package com.wildma.pictureselector;

import android.content.Context;

import java.io.File;

public final class FileUtils {
  private FileUtils() {
  }

  public static String getImageCacheDir(Context context) {
    File base = context.getExternalCacheDir();
    File dir = new File(base != null ? base : context.getCacheDir(), "image");
    dir.mkdirs();
    return dir.getAbsolutePath();
  }
}
