// Stand-in for AMap's Marker: a marker kept by its AMap until removed.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
  private final List<Marker> mOwner;
  private LatLng mPosition;
  private final String mTitle;

  public Marker(List<Marker> owner, MarkerOptions options) {
    mOwner = owner;
    mPosition = options.getPosition();
    mTitle = options.getTitle();
  }

  public LatLng getPosition() {
    return mPosition;
  }

  public void setPosition(LatLng position) {
    mPosition = position;
  }

  public String getTitle() {
    return mTitle;
  }

  public void remove() {
    mOwner.remove(this);
  }
}
