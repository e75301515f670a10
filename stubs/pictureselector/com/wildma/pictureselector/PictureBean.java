// Stand-in for PictureSelector's PictureBean: the picked image's local path and source uri.
package com.wildma.pictureselector;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PictureBean implements Parcelable {
  private final String path;
  private final Uri uri;

  public PictureBean(String path, Uri uri) {
    this.path = path;
    this.uri = uri;
  }

  public String getPath() {
    return path;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(path);
    dest.writeParcelable(uri, flags);
  }

  public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
    @Override
    public PictureBean createFromParcel(Parcel in) {
      return new PictureBean(in.readString(), in.readParcelable(Uri.class.getClassLoader()));
    }

    @Override
    public PictureBean[] newArray(int size) {
      return new PictureBean[size];
    }
  };
}
