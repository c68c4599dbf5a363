/*
 * Wraps one result string, set in the constructor and read from the public field.
 */
package com.ry.nicenite.entity;

public class DevMusicEvent {
    public String result;

    public DevMusicEvent(String result) {
        this.result = result;
    }
}
