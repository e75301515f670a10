// Stand-in for AMap's BitmapDescriptor: the bitmap of a marker icon.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
  private final Bitmap mBitmap;

  BitmapDescriptor(Bitmap bitmap) {
    mBitmap = bitmap;
  }
}
