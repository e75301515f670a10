// Stand-in for XUtil's FileUtils: file checks.
package com.xuexiang.xutil.file;

import java.io.File;

public final class FileUtils {
  private FileUtils() {
  }

  public static boolean isFileExists(File file) {
    return file != null && file.exists();
  }
}
