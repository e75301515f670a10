// Stand-in for PictureSelector's picking screen: asks the system picker for an image, copies it into the image cache dir and returns it as a PictureBean.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureSelectActivity extends Activity {
  private static final int REQ_PICK = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      // Only the system picker is opened, with no camera choice and no cropping, unlike
      // PictureSelector, which offers camera or album and can crop.
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      startActivityForResult(intent, REQ_PICK);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Uri uri = data == null ? null : data.getData();
    File file = null;
    if (requestCode == REQ_PICK && resultCode == RESULT_OK && uri != null) {
      file = new File(FileUtils.getImageCacheDir(this), "IMG_" + System.currentTimeMillis() + ".jpg");
      try (InputStream in = getContentResolver().openInputStream(uri);
           OutputStream out = new FileOutputStream(file)) {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
          out.write(buffer, 0, len);
        }
      } catch (IOException | NullPointerException e) {
        file = null;
      }
    }
    if (file != null) {
      Intent result = new Intent();
      result.putExtra(PictureSelector.PICTURE_RESULT, new PictureBean(file.getAbsolutePath(), uri));
      setResult(RESULT_OK, result);
    } else {
      setResult(RESULT_CANCELED);
    }
    finish();
  }
}
