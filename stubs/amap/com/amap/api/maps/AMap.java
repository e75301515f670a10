// Stand-in for AMap's map controller: keeps the camera, markers, polylines and own-location settings (nothing is rendered).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
  private final List<Marker> mMarkers = new ArrayList<>();
  private final List<Polyline> mPolylines = new ArrayList<>();
  private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);
  private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
  private boolean mMyLocationEnabled;

  AMap() {
  }

  public CameraPosition getCameraPosition() {
    return mCamera;
  }

  public void moveCamera(CameraUpdate update) {
    mCamera = update.apply(mCamera);
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(mMarkers, options);
    mMarkers.add(marker);
    return marker;
  }

  /**
   * Every added marker is returned whatever the camera shows, unlike AMap, which gives only
   * markers inside the current screen.
   */
  public List<Marker> getMapScreenMarkers() {
    return new ArrayList<>(mMarkers);
  }

  public Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline(mPolylines, options);
    mPolylines.add(polyline);
    return polyline;
  }

  public MyLocationStyle getMyLocationStyle() {
    return mMyLocationStyle;
  }

  public void setMyLocationStyle(MyLocationStyle style) {
    mMyLocationStyle = style;
  }

  public boolean isMyLocationEnabled() {
    return mMyLocationEnabled;
  }

  public void setMyLocationEnabled(boolean enabled) {
    mMyLocationEnabled = enabled;
  }
}
