// Stand-in for AMap's AMapLocationClientOption: holds the location mode the app sets.
package com.amap.api.location;

public class AMapLocationClientOption {
  private AMapLocationMode mLocationMode;

  public AMapLocationMode getLocationMode() {
    return mLocationMode;
  }

  public void setLocationMode(AMapLocationMode locationMode) {
    mLocationMode = locationMode;
  }

  public enum AMapLocationMode {
    Hight_Accuracy
  }
}
