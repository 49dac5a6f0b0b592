/*
 * A map point that travels in a Parcel; CREATOR rebuilds it from what writeToParcel writes.
 */
package com.ralnevio.mindashenghuoquan.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point to show on a map; type 0 is the user, 1 a pickup, 2 a delivery address.
 */
public class MapPoint implements Parcelable {
    public double lat;
    public double lng;
    public String title;
    public String address;
    public int type;

    public static final Creator<MapPoint> CREATOR = new Creator<MapPoint>() {
        @Override
        public MapPoint createFromParcel(Parcel in) {
            // Reads in exactly the order writeToParcel writes: lat, lng, title, address, type.
            // Changing one order without the other mixes up the fields.
            MapPoint point = new MapPoint();
            point.lat = in.readDouble();
            point.lng = in.readDouble();
            point.title = in.readString();
            point.address = in.readString();
            point.type = in.readInt();
            return point;
        }

        @Override
        public MapPoint[] newArray(int size) {
            return new MapPoint[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(lat);
        out.writeDouble(lng);
        out.writeString(title);
        out.writeString(address);
        out.writeInt(type);
    }
}
