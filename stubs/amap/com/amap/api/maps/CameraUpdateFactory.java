// Stand-in for AMap's CameraUpdateFactory: zoom, camera position and bounds camera changes (Web Mercator, 256 px tiles).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
  static final float MIN_ZOOM = 3f;
  static final float MAX_ZOOM = 19f;

  private CameraUpdateFactory() {
  }

  public static CameraUpdate zoomTo(float zoom) {
    return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, clamp(zoom), c.tilt, c.bearing));
  }

  public static CameraUpdate newCameraPosition(CameraPosition position) {
    return new CameraUpdate((c, w, h) ->
        new CameraPosition(position.target, clamp(position.zoom), position.tilt, position.bearing));
  }

  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    return new CameraUpdate((c, w, h) -> {
      LatLng sw = bounds.southwest;
      LatLng ne = bounds.northeast;
      LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
      double dx = Math.abs(x(ne.longitude) - x(sw.longitude)) * 256;
      double dy = Math.abs(y(ne.latitude) - y(sw.latitude)) * 256;
      float zoom = c.zoom;
      if (w > 2 * padding && h > 2 * padding) {
        double scale = Math.min((w - 2 * padding) / Math.max(dx, 1e-9), (h - 2 * padding) / Math.max(dy, 1e-9));
        zoom = (float) (Math.log(scale) / Math.log(2));
      }
      return new CameraPosition(center, clamp(zoom), c.tilt, c.bearing);
    });
  }

  private static double x(double longitude) {
    return (longitude + 180) / 360;
  }

  private static double y(double latitude) {
    double sin = Math.sin(Math.toRadians(latitude));
    return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
  }

  private static float clamp(float zoom) {
    return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
  }
}
