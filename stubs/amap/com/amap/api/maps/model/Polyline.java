// Stand-in for AMap's Polyline: a line kept by its AMap until removed.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
  private final List<Polyline> mOwner;
  private final List<LatLng> mPoints;
  private final int mColor;

  public Polyline(List<Polyline> owner, PolylineOptions options) {
    mOwner = owner;
    mPoints = new ArrayList<>(options.getPoints());
    mColor = options.getColor();
  }

  public List<LatLng> getPoints() {
    return mPoints;
  }

  public int getColor() {
    return mColor;
  }

  public void remove() {
    mOwner.remove(this);
  }
}
