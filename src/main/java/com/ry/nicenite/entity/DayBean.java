/*
 * Holds one average decibel value, as a float, paired with a long time value, through plain
 * getters and setters.
 */
package com.ry.nicenite.entity;

public class DayBean {

    private float avgDb;
    private long stime;

    public float getAvgDb() {
        return avgDb;
    }

    public long getStime() {
        return stime;
    }

    public void setAvgDb(float avgDb) {
        this.avgDb = avgDb;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }
}
