/*
 * Wraps one result string, set in the constructor and read from the public field.
 */
package com.ry.nicenite.entity;

public class DevMusicVolumeStatusEvent {
    public String result;

    public DevMusicVolumeStatusEvent(String result) {
        this.result = result;
    }
}
