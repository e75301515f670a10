// Stand-in for AMap's fence PoiItem: a point of interest and its name.
package com.amap.api.fence;

public class PoiItem {
  private String poiName;

  public String getPoiName() {
    return poiName;
  }
}
