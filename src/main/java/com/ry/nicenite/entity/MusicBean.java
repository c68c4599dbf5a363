/*
 * Read-only holder with getters only. A bare instance gives code 0 and a null name and url, so
 * callers that read url must allow for null.
 */
package com.ry.nicenite.entity;

/**
 * One track of the server's music catalogue: JSON fields code, name and url (a WAV file).
 * The list is also cached as JSON in Sp "music_list".
 */
public class MusicBean {

    private int code;
    private String name;
    private String url;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
