/*
 * Holds one record's snoring and noise figures as display strings, plus start and end times as
 * longs. Every text field starts at "--". Most setters turn empty input into "--", and a noise
 * index beginning with NaN too. The plain getters apply the same fallback, so they return "--"
 * instead of empty text. getStopSnoreTime instead reformats an hours:minutes:seconds text into a
 * short hours-and-minutes label.
 */
package com.ry.nicenite.entity;

import android.text.TextUtils;

public class InflateDetailBean {
    //总共鼾声次数
    private  String snoringTimes="--";
    //最高分贝
    private  String maxDB="--";
    private  String minDB="--";
    private  String avgDB="--";
    //停止鼾声次数
    private  String stopSnoreTimes="--";
    //噪音指数
    private String noiseIndex="--";
    //总共停止鼾声时长
    private String stopSnoreTime="--";

    private long startTime;

    private long endTime;

    public String getAvgDB() {
        if(TextUtils.isEmpty(avgDB)){
            return "--";
        }
        return avgDB;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getMaxDB() {

        if(TextUtils.isEmpty(maxDB)){
            return "--";
        }
        return maxDB;
    }

    public String getMinDB() {
        if(TextUtils.isEmpty(minDB)){
            return "--";
        }
        return minDB;
    }

    public String getNoiseIndex() {
        // Also catches a NaN text, in case the field was filled with one some other way.
        if(TextUtils.isEmpty(noiseIndex)||(noiseIndex.startsWith("NaN"))){
            return "--";
        }
        return noiseIndex;
    }

    public  String getSnoringTimes() {
        if(TextUtils.isEmpty(snoringTimes)){
            return "--";
        }
        return snoringTimes;
    }

    public  long getStartTime() {
        return startTime;
    }

    public String getStopSnoreTime() {
        // Empty text and the "--" placeholder both come back as "--" without parsing.
        if(TextUtils.isEmpty(stopSnoreTime)||"--".equals(stopSnoreTime)){
            return "--";
        }
        String time="";
        try {
            // Only the last line counts, because the loop overwrites orignal on each pass:
            // "0:10:00\n0:25:00" uses 0, 25 and 0.
            String[] ss = stopSnoreTime.split("\n");

            String[] orignal = new String[3];
            for (int i = 0; i < ss.length; i++) {
                orignal = ss[i].split(":");
            }
            // Zero parts are left out and no separator is added, so "1:05:00" gives "1 h5 m" and
            // "0:00:00" gives an empty string.
            int h = Integer.valueOf(orignal[0]);
            if (h != 0) {
                time += h + " h";
            }
            int m = Integer.valueOf(orignal[1]);
            if (m != 0) {
                time += m + " m";
            }else{
                // Seconds are read only when minutes are zero, and any leftover seconds round up
                // to one minute, so "0:00:30" gives "1 m"; otherwise seconds are dropped.
                int s=Integer.valueOf(orignal[2]);
                if(s>0){
                    time+=1+" m";
                }
            }

        }catch (Exception e){

        }
        // After a parse failure this returns whatever was built first: "2:xx" yields "2 h" because
        // the minutes part throws.
        return time ;
    }

    public String getStopSnoreTimes() {
        if(TextUtils.isEmpty(stopSnoreTimes)){
            return "--";
        }
        return stopSnoreTimes;
    }

    public void setAvgDB(String avgDB) {
       this.avgDB = TextUtils.isEmpty(avgDB)?"--":avgDB;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMaxDB(String maxDB) {
        this.maxDB = TextUtils.isEmpty(maxDB)?"--":maxDB;
    }

    public void setMinDB(String minDB) {
        this.minDB = TextUtils.isEmpty(minDB)?"--":minDB;
    }

    public void setNoiseIndex(String noiseIndex) {
        // Unlike the other setters, empty text is stored as it is; only null or NaN-prefixed text
        // becomes "--", and the getter supplies the fallback for empty text.
        this.noiseIndex = (noiseIndex==null)||(noiseIndex.startsWith("NaN"))?"--":noiseIndex;
    }

    public void setSnoringTimes(String snoringTimes) {
        // Stored unchanged, even when null or empty; getSnoringTimes supplies the "--" on read.
        this.snoringTimes = snoringTimes;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStopSnoreTime(String stopSnoreTime) {
        this.stopSnoreTime = TextUtils.isEmpty(stopSnoreTime)?"--":stopSnoreTime;
    }

    public void setStopSnoreTimes(String stopSnoreTimes) {
        this.stopSnoreTimes =  TextUtils.isEmpty(stopSnoreTimes)?"--":stopSnoreTimes;
    }
}
