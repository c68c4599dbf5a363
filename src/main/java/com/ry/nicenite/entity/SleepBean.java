/*
 * Mutable pair of a timestamp and a value. The setters store what they get with no unit
 * conversion, so time stays in whatever unit the caller uses.
 */
package com.ry.nicenite.entity;

/**
 * One sleep-quality point from the server: JSON fields time (epoch seconds) and value.
 */
public class SleepBean {

    private long time;
    private float value;

    public long getTime() {
        return time;
    }

    public float getValue() {
        return value;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
