// Stand-in for AMap's AMapLocation: an Android Location with AMap's error code and address parts.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
  public static final int LOCATION_SUCCESS = 0;
  public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
  public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;
  public static final int LOCATION_TYPE_GPS = 1;
  public static final int LOCATION_TYPE_WIFI = 5;

  private int mErrorCode = LOCATION_SUCCESS;
  private String mErrorInfo = "success";
  private int mLocationType;
  private String mProvince = "";
  private String mCity = "";
  private String mDistrict = "";
  private String mAddress = "";

  public AMapLocation(Location location) {
    super(location);
    mLocationType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
        ? LOCATION_TYPE_GPS : LOCATION_TYPE_WIFI;
  }

  AMapLocation(int errorCode, String errorInfo) {
    super("lbs");
    mErrorCode = errorCode;
    mErrorInfo = errorInfo;
  }

  void setAddress(Address address) {
    mProvince = address.getAdminArea();
    mCity = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
    mDistrict = address.getSubLocality();
    mAddress = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
  }

  public int getErrorCode() {
    return mErrorCode;
  }

  public String getErrorInfo() {
    return mErrorInfo;
  }

  public String getLocationDetail() {
    return mErrorCode == LOCATION_SUCCESS ? "provider=" + getProvider() : mErrorInfo;
  }

  public int getLocationType() {
    return mLocationType;
  }

  public String getProvince() {
    return mProvince;
  }

  public String getCity() {
    return mCity;
  }

  public String getDistrict() {
    return mDistrict;
  }

  public String getAddress() {
    return mAddress;
  }
}
