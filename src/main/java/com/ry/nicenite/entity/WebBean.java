/*
 * Carries a page title and URL between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the two strings in the same order, title then url, or the fields
 * swap.
 */
package com.ry.nicenite.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WebBean implements Parcelable {
    private String titleName;
    private String url;

    public WebBean() {

    }

    public String getTitleName() {
        return titleName;
    }

    public String getUrl() {
        return url;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.titleName);
        dest.writeString(this.url);
    }

    protected WebBean(Parcel in) {
        this.titleName = in.readString();
        this.url = in.readString();
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR to rebuild a WebBean, or an array of
     * them, from a Parcel.
     */
    public static final Creator<WebBean> CREATOR = new Creator<WebBean>() {
        @Override
        public WebBean createFromParcel(Parcel source) {
            return new WebBean(source);
        }

        @Override
        public WebBean[] newArray(int size) {
            return new WebBean[size];
        }
    };

    public WebBean(String titleName, String url,boolean errorUrl) {
        this.titleName = titleName;
        this.url = url;
    }
}
