// Stand-in for AMap's AMapLocation: an Android Location with an error code (0 when located) and address parts.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
  static final int ERROR_PERMISSION = 1;
  static final int ERROR_NO_PROVIDER = 2;

  private int mErrorCode;
  private String mErrorInfo;
  private String mProvince = "";
  private String mCity = "";
  private String mDistrict = "";
  private String mAddress = "";

  public AMapLocation(Location location) {
    super(location);
  }

  AMapLocation(int errorCode, String errorInfo) {
    super("");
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
    return mErrorInfo;
  }

  /**
   * Gives the provider name as a String in this stub, unlike AMap, where getLocationType returns
   * an int fix-type code.
   */
  public String getLocationType() {
    return getProvider();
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
