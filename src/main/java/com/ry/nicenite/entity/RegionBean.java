/*
 * Holds one country's code, phone code and its names under the en, cn, ja, ko and de suffixes.
 * Only the code, the phone code and the en and cn names have setters. The ja, ko and de names have
 * getters alone, so code using this class can read them but not assign them.
 */
package com.ry.nicenite.entity;

public class RegionBean {

    private String countryCode;
    private String countryName_en;
    private String countryName_cn;
    private String countryName_ja;
    private String countryName_ko;
    private String countryName_de;
    private String phoneCode;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName_cn() {
        return countryName_cn;
    }

    public String getCountryName_de() {
        return countryName_de;
    }

    public String getCountryName_en() {
        return countryName_en;
    }

    public String getCountryName_ja() {
        return countryName_ja;
    }

    public String getCountryName_ko() {
        return countryName_ko;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName_cn(String countryName_cn) {
        this.countryName_cn = countryName_cn;
    }

    public void setCountryName_en(String countryName_en) {
        this.countryName_en = countryName_en;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
