// Stand-in for XUpdate's DownloadEntity: download settings of an UpdateEntity.
package com.xuexiang.xupdate.entity;

public class DownloadEntity {
  private boolean mShowNotification;

  public boolean isShowNotification() {
    return mShowNotification;
  }

  public void setShowNotification(boolean showNotification) {
    mShowNotification = showNotification;
  }
}
