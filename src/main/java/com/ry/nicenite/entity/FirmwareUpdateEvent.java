/*
 * Carries a count of bytes sent, as a long, and can travel both as a Java Serializable and as an
 * Android Parcelable. The parcel holds only that one long: writeToParcel writes it, the protected
 * Parcel constructor reads it back, and CREATOR builds instances and arrays for Android.
 */
package com.ry.nicenite.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FirmwareUpdateEvent implements Serializable, Parcelable {
    long bytesSent;

    public FirmwareUpdateEvent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads this single long back.
        dest.writeLong(this.bytesSent);
    }

    protected FirmwareUpdateEvent(Parcel in) {
        this.bytesSent = in.readLong();
    }

    public static final Parcelable.Creator<FirmwareUpdateEvent> CREATOR = new Parcelable.Creator<FirmwareUpdateEvent>() {
        @Override
        public FirmwareUpdateEvent createFromParcel(Parcel source) {
            return new FirmwareUpdateEvent(source);
        }

        @Override
        public FirmwareUpdateEvent[] newArray(int size) {
            return new FirmwareUpdateEvent[size];
        }
    };
}
