// Stand-in for XUpdate's UpdateEntity: the description of an available version.
package com.xuexiang.xupdate.entity;

public class UpdateEntity {
  private int mVersionCode;
  private String mVersionName;
  private String mUpdateContent;
  private String mDownloadUrl;
  private final DownloadEntity mDownLoadEntity = new DownloadEntity();

  /**
   * The flag is ignored here, unlike XUpdate's UpdateEntity, which stores it for later reads.
   */
  public UpdateEntity setHasUpdate(boolean hasUpdate) {
    return this;
  }

  public int getVersionCode() {
    return mVersionCode;
  }

  public void setVersionCode(int versionCode) {
    mVersionCode = versionCode;
  }

  public String getVersionName() {
    return mVersionName;
  }

  public void setVersionName(String versionName) {
    mVersionName = versionName;
  }

  public String getUpdateContent() {
    return mUpdateContent;
  }

  public void setUpdateContent(String updateContent) {
    mUpdateContent = updateContent;
  }

  public String getDownloadUrl() {
    return mDownloadUrl;
  }

  public void setDownloadUrl(String downloadUrl) {
    mDownloadUrl = downloadUrl;
  }

  public DownloadEntity getDownLoadEntity() {
    return mDownLoadEntity;
  }
}
