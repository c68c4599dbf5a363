/*
 * A list entry that pairs a display name and its sortLetters string with the RegionBean it stands
 * for. All three are plain fields with getters and setters and no checks.
 */
package com.ry.nicenite.entity;

public class SortModel {

    private String name;//姓名
    private String sortLetters;
    private RegionBean regionBean;

    public String getName() {
        return name;
    }

    public RegionBean getRegionBean() {
        return regionBean;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegionBean(RegionBean regionBean) {
        this.regionBean = regionBean;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
