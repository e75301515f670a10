// Stand-in for AMap's CameraUpdateFactory: zoom, camera position and bounds camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
  private CameraUpdateFactory() {
  }

  public static CameraUpdate zoomTo(float zoom) {
    return new CameraUpdate(c -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
  }

  public static CameraUpdate newCameraPosition(CameraPosition position) {
    return new CameraUpdate(c -> position);
  }

  /**
   * Keeps the zoom and ignores the padding. AMap's own update also zooms so the bounds fit.
   */
  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    LatLng sw = bounds.southwest;
    LatLng ne = bounds.northeast;
    LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
    return new CameraUpdate(c -> new CameraPosition(center, c.zoom, c.tilt, c.bearing));
  }
}
