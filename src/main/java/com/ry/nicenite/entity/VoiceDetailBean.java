/*
 * Holds start and end times plus several result values kept as display strings, using "--" as the
 * placeholder for a missing value. Most setters turn empty or null input into "--", and most
 * getters return "--" for empty text, so views can show the fields without null checks. noiseIndex
 * instead rejects null and text starting with NaN. snoringTimes and snoringCount are stored as
 * given. getStopSnoreTime reformats a colon-separated time into short hour and minute text.
 */
package com.ry.nicenite.entity;

import android.text.TextUtils;

public class VoiceDetailBean {
    private long startTime;
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Every display string starts as "--", the same placeholder the getters return for empty
     * values.
     */
    private String snoringTimes = "--";
    private String maxDB = "--";
    private String minDB = "--";
    private String avgDB = "--";
    private String stopSnoreTimes = "--";
    private String noiseIndex = "--";
    private String stopSnoreTime = "--";
    private String snoringCount = "--";
    public String getAvgDB() {
        if (TextUtils.isEmpty(avgDB)) {
            return "--";
        }
        return avgDB;
    }

    public void setAvgDB(String avgDB) {
        if (TextUtils.isEmpty(avgDB)) {
            this.avgDB ="--";
        } else {
            this.avgDB = avgDB;
        }

    }

    public String getMaxDB() {
        if (TextUtils.isEmpty(maxDB)) {
            return "--";
        }
        return maxDB;
    }

    public void setMaxDB(String maxDB) {
        if (TextUtils.isEmpty(maxDB)) {
            this.maxDB ="--";
        } else {
            this.maxDB = maxDB;
        }

    }

    public String getMinDB() {
        if (TextUtils.isEmpty(minDB)) {
            return "--";
        }
        return minDB;
    }

    public void setMinDB(String minDB) {
        if (TextUtils.isEmpty(minDB)) {
            this.minDB ="--";
        } else {
            this.minDB = minDB;
        }

    }

    public String getSnoringTimes() {
        if (TextUtils.isEmpty(snoringTimes)) {
            return "--";
        }
        return snoringTimes;
    }

    /**
     * Unlike most setters, this stores empty or null as given; the getter still shows "--" for
     * them.
     */
    public void setSnoringTimes(String snoringTimes) {

        this.snoringTimes = snoringTimes;

    }

    public String getStopSnoreTimes() {
        if (TextUtils.isEmpty(stopSnoreTimes)) {
            return "--";
        }
        return stopSnoreTimes;
    }

    public void setStopSnoreTimes(String stopSnoreTimes) {
        if (TextUtils.isEmpty(stopSnoreTimes)) {
            this.stopSnoreTimes ="--";
        } else {
            this.stopSnoreTimes = stopSnoreTimes;
        }

    }

    public String getNoiseIndex() {
        // Tests for null or a leading NaN rather than emptiness, so an empty string is returned
        // unchanged.
        if (noiseIndex==null||noiseIndex.startsWith("NaN")) {
            return "--";
        }
        return noiseIndex;
    }

    public void setNoiseIndex(String noiseIndex) {
        if (noiseIndex==null||noiseIndex.startsWith("NaN")) {
            this.noiseIndex ="--";
        } else {
            this.noiseIndex = noiseIndex;
        }

    }

    public String getStopSnoreTime() {
        if (TextUtils.isEmpty(stopSnoreTime)) {
            return "--";
        }

        StringBuffer str=new StringBuffer();
        try {
            // Splits on newlines, then splits each line on colons; the loop keeps only the last
            // line's fields. For example, "01:25:30" gives ["01","25","30"].
            String[] sarray = stopSnoreTime.split("\n");
            String[] middle1 = new String[3];
            for(int j=0;j<sarray.length;j++ ) {
                middle1 =  sarray[j].split(":");
            }
            // Traced for "01:25:30": hour 1 appends "1 h", then minute 25 appends "25 m", giving
            // "1 h25 m" with no separator. A zero hour adds nothing.
            int hour = Integer.valueOf(middle1[0]);

            if (hour!=0){
                str.append(hour).append(" h");
            }

            int minute = Integer.valueOf(middle1[1]);
            if (minute != 0){
                str.append(minute).append(" m");
            }else {
                // Seconds count only when the minutes are 0. "00:00:40" gives "1 m", so leftover
                // seconds round up to one minute, while "00:00:00" gives an empty string.
                int s = Integer.valueOf(middle1[2]);
                if (s>0){
                    str.append(1).append(" m");
                }
            }
        } catch (Exception e) {
        }

        return str.toString();
    }

    public void setStopSnoreTime(String stopSnoreTime) {

        if (TextUtils.isEmpty(stopSnoreTime)) {
            this.stopSnoreTime ="--";
        } else {
            this.stopSnoreTime = stopSnoreTime;
        }
    }

    public String getSnoringCount() {

        // No "--" fallback here, so a null stored by the setter comes back as null.
        return snoringCount;
    }

    public void setSnoringCount(String snoringCount) {
        this.snoringCount = snoringCount;
    }
}
