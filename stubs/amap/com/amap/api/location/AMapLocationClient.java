// Stand-in for AMap's AMapLocationClient: fixes from Android's LocationManager, address parts from Geocoder, reported on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
  private static boolean sPrivacyShown;
  private static boolean sPrivacyAgreed;

  private final Context mContext;
  private final LocationManager mLocationManager;
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final LocationListener mSystemListener = this::report;
  private AMapLocationListener mListener;

  public AMapLocationClient(Context context) throws Exception {
    if (!sPrivacyShown || !sPrivacyAgreed) {
      throw new Exception("请先调用updatePrivacyShow和updatePrivacyAgree确认隐私政策");
    }
    mContext = context.getApplicationContext();
    mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
  }

  public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    sPrivacyShown = isContains && isShow;
  }

  public static void updatePrivacyAgree(Context context, boolean isAgree) {
    sPrivacyAgreed = isAgree;
  }

  public void setLocationListener(AMapLocationListener listener) {
    mListener = listener;
  }

  /**
   * The option is ignored here, unlike AMap's client, which applies the mode and interval it
   * carries.
   */
  public void setLocationOption(AMapLocationClientOption option) {
  }

  public void startLocation() {
    mLocationManager.removeUpdates(mSystemListener);
    if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      deliver(new AMapLocation(AMapLocation.ERROR_PERMISSION, "缺少定位权限"));
      return;
    }
    Location last = null;
    boolean started = false;
    for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
      if (!mLocationManager.getAllProviders().contains(provider) || !mLocationManager.isProviderEnabled(provider)) {
        continue;
      }
      Location known = mLocationManager.getLastKnownLocation(provider);
      if (known != null && (last == null || known.getTime() > last.getTime())) {
        last = known;
      }
      mLocationManager.requestLocationUpdates(provider, 0, 0f, mSystemListener, Looper.getMainLooper());
      started = true;
    }
    if (!started) {
      deliver(new AMapLocation(AMapLocation.ERROR_NO_PROVIDER, "定位服务未开启"));
    } else if (last != null) {
      report(last);
    }
  }

  public void onDestroy() {
    mLocationManager.removeUpdates(mSystemListener);
    mListener = null;
  }

  private void report(Location location) {
    new Thread(() -> {
      AMapLocation result = new AMapLocation(location);
      if (Geocoder.isPresent()) {
        try {
          List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
              .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
          if (addresses != null && !addresses.isEmpty()) {
            result.setAddress(addresses.get(0));
          }
        } catch (IOException | IllegalArgumentException e) {
          // No address parts without a geocoding back end.
        }
      }
      deliver(result);
    }).start();
  }

  private void deliver(AMapLocation location) {
    mHandler.post(() -> {
      if (mListener != null) {
        mListener.onLocationChanged(location);
      }
    });
  }
}
