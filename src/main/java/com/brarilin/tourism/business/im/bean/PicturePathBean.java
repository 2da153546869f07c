/*
 * Pairs a picture's local path with its network path. It implements Parcelable so it can be passed
 * in an Android Parcel; writeToParcel and the Parcel constructor must agree on field order.
 */
package com.brarilin.tourism.business.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 存放图片的本地位置和网络位置
 */
public class PicturePathBean implements Parcelable {

    /**
     * Parcelable requires CREATOR, which rebuilds each object through the Parcel constructor.
     */
    public static final Parcelable.Creator<PicturePathBean> CREATOR = new Parcelable.Creator<PicturePathBean>() {
        @Override
        public PicturePathBean createFromParcel(Parcel source) {
            return new PicturePathBean(source);
        }

        @Override
        public PicturePathBean[] newArray(int size) {
            return new PicturePathBean[size];
        }
    };
    public String localPath;
    public String urlPath;

    public PicturePathBean(String localPath, String urlPath) {
        this.localPath = localPath;
        this.urlPath = urlPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes localPath then urlPath, the same order the Parcel constructor reads them; adding
        // a field means updating both places.
        dest.writeString(this.localPath);
        dest.writeString(this.urlPath);
    }

    public PicturePathBean(Parcel in) {
        // Reads in the order written. Parcel's writeString and readString carry null values
        // through.
        this.localPath = in.readString();
        this.urlPath = in.readString();
    }
}
