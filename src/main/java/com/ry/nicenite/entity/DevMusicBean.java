/*
 * Plain getter and setter pairs over three strings, with no parsing or checking. A fresh instance
 * returns empty strings, and each setter stores exactly what it receives.
 */
package com.ry.nicenite.entity;

/**
 * One track slot on the pillow: index (slot number as hex text, e.g. "0A"), id (the server
 * MusicBean code) and name. Fields start as "", never null.
 */
public class DevMusicBean {

    private String index = "";
    private String id = "";
    private String name = "";

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }
}
