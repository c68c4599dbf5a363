/*
 * Wraps one result string, set in the constructor and read from the public field.
 */
package com.ry.nicenite.entity;

public class DevMusicPlayStatusEvent {
    public String result;

    public DevMusicPlayStatusEvent(String result) {
        this.result = result;
    }
}
