// Stand-in for XUtil's PathUtils: app file paths and file paths for content Uris.
package com.xuexiang.xutil.app;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.xuexiang.xutil.XUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PathUtils {
  private PathUtils() {
  }

  public static String getAppExtFilePath() {
    Context context = XUtil.getContext();
    File dir = context.getExternalFilesDir(null);
    return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
  }

  /** A file Uri gives its path; a content Uri a copy in the cache dir. */
  public static String getFilePathByUri(Uri uri) {
    if (uri == null) {
      return null;
    }
    if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
      return uri.getPath();
    }
    ContentResolver resolver = XUtil.getContext().getContentResolver();
    File file = new File(XUtil.getContext().getCacheDir(), "uri_" + System.currentTimeMillis());
    try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
      if (in == null) {
        return null;
      }
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      return file.getAbsolutePath();
    } catch (IOException e) {
      return null;
    }
  }
}
