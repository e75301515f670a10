// Stand-in for Pgyer's CheckSoftModel: the latest published build as the update service reports it.
package com.pgyer.pgyersdk.model;

public class CheckSoftModel {
  private String buildVersion;
  private String buildVersionNo;
  private String buildUpdateDescription;
  private boolean needForceUpdate;
  private String downloadURL;
  private boolean buildHaveNewVersion;

  public String getBuildVersion() {
    return buildVersion;
  }

  public void setBuildVersion(String buildVersion) {
    this.buildVersion = buildVersion;
  }

  public String getBuildVersionNo() {
    return buildVersionNo;
  }

  public void setBuildVersionNo(String buildVersionNo) {
    this.buildVersionNo = buildVersionNo;
  }

  public String getBuildUpdateDescription() {
    return buildUpdateDescription;
  }

  public void setBuildUpdateDescription(String buildUpdateDescription) {
    this.buildUpdateDescription = buildUpdateDescription;
  }

  public boolean isNeedForceUpdate() {
    return needForceUpdate;
  }

  public void setNeedForceUpdate(boolean needForceUpdate) {
    this.needForceUpdate = needForceUpdate;
  }

  public String getDownloadURL() {
    return downloadURL;
  }

  public void setDownloadURL(String downloadURL) {
    this.downloadURL = downloadURL;
  }

  public boolean isBuildHaveNewVersion() {
    return buildHaveNewVersion;
  }

  public void setBuildHaveNewVersion(boolean buildHaveNewVersion) {
    this.buildHaveNewVersion = buildHaveNewVersion;
  }
}
