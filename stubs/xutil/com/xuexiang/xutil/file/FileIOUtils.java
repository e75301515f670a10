// Stand-in for XUtil's FileIOUtils: reads a file as UTF-8 text.
package com.xuexiang.xutil.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileIOUtils {
  private FileIOUtils() {
  }

  /** Returns null when the file cannot be read. */
  public static String readFile2String(File file) {
    try {
      return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      return null;
    }
  }
}
