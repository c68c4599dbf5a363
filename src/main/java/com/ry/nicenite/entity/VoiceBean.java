/*
 * Stores one sound reading for a device MAC as a DBFlow model. A reading has a timestamp at two
 * precisions, a snored value, a count, a decibel figure and an upload flag. The two-argument
 * constructor parses one text line from the device. The empty constructor and the setters serve
 * code that builds or loads instances field by field.
 */
package com.ry.nicenite.entity;

import android.util.Log;

import com.raizlabs.android.dbflow.structure.BaseModel;

import unnamed.LanguageUtils;

public class VoiceBean extends BaseModel {
    private String mac;
    private long time;
    private long timeMinute;
    private int snored;
    private int count;
    private float db;
    private boolean isUpload;

    /**
     * Expects the timestamp text before "::", then "snored:<int>;count:<int>;db:<float>"; for
     * example "...::snored:1;count:3;db:45.5" gives snored 1, count 3 and db 45.5.
     */
    public VoiceBean(String mac, String data) {
        // Set before parsing, so the MAC is kept even when the data line is malformed.
        this.mac = mac;
        try {
            time = LanguageUtils.date2TimeStamp(data.substring(0, data.indexOf("::")), "yyyy-MM-dd HH:mm:ss");
            // Reads the same timestamp text with a minute-level pattern, so readings within one
            // minute can share this value.
            timeMinute = LanguageUtils.date2TimeStamp(data.substring(0, data.indexOf("::")), "yyyy-MM-dd HH:mm");
            // The offsets 7, 6 and 3 are the lengths of "snored:", "count:" and "db:"; each value
            // ends at the next ";" label, and db runs to the end of the line.
            snored = Integer.valueOf(data.substring(data.indexOf("snored:") + 7, data.indexOf(";count")));
            count = Integer.valueOf(data.substring(data.indexOf("count:") + 6, data.indexOf(";db")));
            db = Float.valueOf(data.substring(data.indexOf("db:") + 3));
            Log.i("VoiceBean", "VoiceBean: time=" + time + ",ori,data=" + data);
        } catch (Exception e) {
            // Any parse error is only printed, so fields parsed before it keep their values and
            // the rest stay 0; isUpload is never set here and stays false.
            e.printStackTrace();
        }

    }

    public int getCount() {
        return count;
    }

    public float getDb() {
        return db;
    }

    public String getMac() {
        return mac;
    }

    public int getSnored() {
        return snored;
    }

    public long getTime() {
        return time;
    }

    public long getTimeMinute() {
        return timeMinute;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDb(float db) {
        this.db = db;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSnored(int snored) {
        this.snored = snored;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeMinute(long timeMinute) {
        this.timeMinute = timeMinute;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public VoiceBean() {
    }
}
