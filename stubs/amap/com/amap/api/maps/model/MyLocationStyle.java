// Stand-in for AMap's MyLocationStyle: how the own-location dot is shown.
package com.amap.api.maps.model;

public final class MyLocationStyle {
  public static final int LOCATION_TYPE_LOCATE = 1;

  private int mStrokeColor;
  private int mRadiusFillColor;
  private float mStrokeWidth;
  private int mMyLocationType = LOCATION_TYPE_LOCATE;

  public MyLocationStyle strokeColor(int color) {
    mStrokeColor = color;
    return this;
  }

  public MyLocationStyle radiusFillColor(int color) {
    mRadiusFillColor = color;
    return this;
  }

  public MyLocationStyle strokeWidth(float width) {
    mStrokeWidth = width;
    return this;
  }

  public MyLocationStyle myLocationType(int type) {
    mMyLocationType = type;
    return this;
  }

  public int getStrokeColor() {
    return mStrokeColor;
  }

  public int getRadiusFillColor() {
    return mRadiusFillColor;
  }

  public float getStrokeWidth() {
    return mStrokeWidth;
  }

  public int getMyLocationType() {
    return mMyLocationType;
  }
}
