// Stand-in for AMap's AMapLocationClientOption: the location mode picks the Android location providers.
package com.amap.api.location;

public class AMapLocationClientOption {
  private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;

  public AMapLocationMode getLocationMode() {
    return mLocationMode;
  }

  public void setLocationMode(AMapLocationMode locationMode) {
    mLocationMode = locationMode;
  }

  public enum AMapLocationMode {
    Battery_Saving, Device_Sensors, Hight_Accuracy
  }
}
