// Stand-in for PictureSelector's entry point: opens PictureSelectActivity, which lets the user pick an image with the system picker.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {
  public static final String PICTURE_RESULT = "picture_result";

  private final Activity mActivity;
  private final int mRequestCode;

  private PictureSelector(Activity activity, int requestCode) {
    mActivity = activity;
    mRequestCode = requestCode;
  }

  public static PictureSelector create(Activity activity, int requestCode) {
    return new PictureSelector(activity, requestCode);
  }

  public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth,
      int ratioHeight) {
    mActivity.startActivityForResult(new Intent(mActivity, PictureSelectActivity.class), mRequestCode);
  }
}
