// Stand-in for AMap's MyLocationStyle: how the own-location dot is shown (nothing is rendered).
package com.amap.api.maps.model;

public final class MyLocationStyle {
  public static final int LOCATION_TYPE_LOCATE = 1;

  public MyLocationStyle strokeColor(int color) {
    return this;
  }

  public MyLocationStyle radiusFillColor(int color) {
    return this;
  }

  public MyLocationStyle strokeWidth(float width) {
    return this;
  }

  public MyLocationStyle myLocationType(int type) {
    return this;
  }
}
