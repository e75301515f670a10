// Stand-in for AMap's PolylineOptions: points and colour of a line to add.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
  private final List<LatLng> mPoints = new ArrayList<>();
  private int mColor;

  public PolylineOptions addAll(Iterable<LatLng> points) {
    for (LatLng point : points) {
      mPoints.add(point);
    }
    return this;
  }

  public PolylineOptions color(int color) {
    mColor = color;
    return this;
  }

  /**
   * The width is dropped here. AMap's PolylineOptions keeps it for drawing.
   */
  public PolylineOptions width(float width) {
    return this;
  }

  public List<LatLng> getPoints() {
    return mPoints;
  }

  public int getColor() {
    return mColor;
  }
}
