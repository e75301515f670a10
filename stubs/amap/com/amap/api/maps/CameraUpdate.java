// Stand-in for AMap's CameraUpdate: a change of the camera, computed against the current camera and the map size.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
  interface Change {
    CameraPosition apply(CameraPosition current, int width, int height);
  }

  private final Change mChange;

  CameraUpdate(Change change) {
    mChange = change;
  }

  CameraPosition apply(CameraPosition current, int width, int height) {
    return mChange.apply(current, width, height);
  }
}
