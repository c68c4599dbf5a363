/*
 * Holds one version record. It has an id and a title, a description, a release time, the version
 * number and the minimum version number as strings, and an update package URL. It also has status,
 * type and update-type values as ints. Every field is a plain get/set pair with no checks or
 * defaults beyond Java's.
 */
package com.ry.nicenite.entity;

public class VersionBean {

    /**
     * Like releaseStatus, type and updateType, this is a bare int with no named values here; it
     * reads 0 until set.
     */
    private int availableStatus;
    private String describe;
    private int id;
    private int releaseStatus;
    private String releaseTime;
    private String title;
    private int type;
    private String updatePackageUrl;
    private int updateType;
    /**
     * Kept as text, like versionNum, so comparing two versions means parsing these strings first.
     */
    private String versionAtleastNum;
    private String versionNum;

    public int getAvailableStatus() {
        return availableStatus;
    }

    public String getDescribe() {
        return describe;
    }

    public int getId() {
        return id;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdatePackageUrl() {
        return updatePackageUrl;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVersionAtleastNum() {
        return versionAtleastNum;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatePackageUrl(String updatePackageUrl) {
        this.updatePackageUrl = updatePackageUrl;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setVersionAtleastNum(String versionAtleastNum) {
        this.versionAtleastNum = versionAtleastNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }
}
