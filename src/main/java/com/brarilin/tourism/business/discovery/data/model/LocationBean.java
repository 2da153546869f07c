/*
 * Holds one recommended destination: id, place name, description and image. It is Parcelable, so a
 * list of them can travel inside an Intent. writeToParcel writes the four strings in a fixed
 * order, and the Parcel constructor reads them back in the same order through CREATOR.
 */
package com.brarilin.tourism.business.discovery.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recommended destination on the discovery page. Parcelable so the whole list can be handed to
 * DestinationActivity, which steps through it.
 */
public class LocationBean implements Parcelable {
    public String locationId;
    public String location;
    public String description;
    public String image;

    public LocationBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field on only one side shifts every later value into the wrong field.
     */
    protected LocationBean(Parcel in) {
        locationId = in.readString();
        location = in.readString();
        description = in.readString();
        image = in.readString();
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        // Zero because the object carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationId);
        dest.writeString(location);
        dest.writeString(description);
        dest.writeString(image);
    }

    /**
     * Android needs this static CREATOR to rebuild LocationBean objects and arrays when a Parcel
     * is unmarshalled.
     */
    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            return new LocationBean(in);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };
}
