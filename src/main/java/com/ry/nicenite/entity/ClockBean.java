/*
 * Plain mutable holder. A new instance is 00:00 and off, and the setters store any int without
 * checking that it is a valid hour or minute.
 */
package com.ry.nicenite.entity;

/**
 * The pillow alarm: hour, minute and whether it is on. Stored as JSON in Sp "clock".
 */
public class ClockBean {

    private int hour;
    private int minute;
    private boolean on;

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public boolean isOn() {
        return on;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
