/*
 * Describes one device: its name, MAC, uuid, an int status, current and latest version strings, a
 * hardware URL and an activation flag. It is observable for data binding and parcelable, so it can
 * be passed between Android components. Both version strings start as "--", and getLatestVersion
 * keys off that placeholder in curVersion. writeToParcel and the Parcel constructor handle the
 * same seven fields in the same order, because Parcel reads are positional.
 */
package com.ry.nicenite.entity;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DeviceBean extends BaseObservable implements Parcelable {
    private String name;
    private String mac;
    private String uuid;
    private int status;
    /**
     * "--" is the placeholder getLatestVersion compares against, so a device with no current
     * version set reports "--" for both versions.
     */
    private String curVersion="--";
    private String latestVersion="--";
    private String hardwareUrl;
    private boolean isActivate;

    public String getCurVersion() {
        return curVersion;
    }

    public String getHardwareUrl() {
        return hardwareUrl;
    }

    /**
     * "--" while curVersion is "--"; the latest version set earlier is kept for later.
     */
    public String getLatestVersion() {
        return TextUtils.equals(curVersion,"--")?"--":latestVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isActivate() {
        return isActivate;
    }

    public void setActivate(boolean activate) {
        isActivate = activate;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public void setHardwareUrl(String hardwareUrl) {
        this.hardwareUrl = hardwareUrl;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.mac);
        dest.writeString(this.uuid);
        dest.writeInt(this.status);
        dest.writeString(this.curVersion);
        dest.writeString(this.latestVersion);
        dest.writeString(this.hardwareUrl);
    }

    /**
     * Used by code that builds a device field by field through the setters; the versions stay "--"
     * until set.
     */
    public DeviceBean() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it; one mismatch would shift every
     * later value into the wrong field.
     */
    protected DeviceBean(Parcel in) {
        this.name = in.readString();
        this.mac = in.readString();
        this.uuid = in.readString();
        this.status = in.readInt();
        this.curVersion = in.readString();
        this.latestVersion = in.readString();
        this.hardwareUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so no content flags are reported.
        return 0;
    }

    /**
     * Lets Android rebuild DeviceBean objects, and arrays of them, from a Parcel through the
     * protected constructor.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel source) {
            return new DeviceBean(source);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };
}
