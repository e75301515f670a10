// Stand-in for AMap's CameraUpdate: a change of the camera, computed against the current camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
  interface Change {
    CameraPosition apply(CameraPosition current);
  }

  private final Change mChange;

  CameraUpdate(Change change) {
    mChange = change;
  }

  CameraPosition apply(CameraPosition current) {
    return mChange.apply(current);
  }
}
