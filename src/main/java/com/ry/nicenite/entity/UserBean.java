/*
 * Carries the profile fields with plain getters and setters. None of the setters calls
 * notifyChange, so bound views refresh only when a caller notifies after changing fields. clone
 * gives a separate bean for editing and leaves the original and its listeners untouched.
 */
package com.ry.nicenite.entity;

import android.databinding.BaseObservable;

/**
 * The user's profile, parsed from getUserInfo (JSON names equal the field names). Observable so
 * the profile form redraws on notifyChange(); cloned for editing.
 */
public class UserBean extends BaseObservable implements Cloneable {

    /**
     * Field names double as the JSON keys, so renaming a field, including device_id with its
     * underscore, stops that value from being filled.
     */
    private String nickName;
    private String phone;
    /**
     * sex is an int code while height and weight are kept as text; nothing here converts or checks
     * them.
     */
    private int sex;
    private String birthday;
    private String height;
    private String weight;
    private String device_id;

    public String getBirthday() {
        return birthday;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getHeight() {
        return height;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getWeight() {
        return weight;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * A field-by-field copy. It is built as a new object rather than with Object.clone(), which
     * would share this bean's listener registry, so listeners of the copy stay its own.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Strings are immutable, so copying the references is enough: setting a field on the copy
        // never shows on the original.
        UserBean copy = new UserBean();
        copy.nickName = nickName;
        copy.phone = phone;
        copy.sex = sex;
        copy.birthday = birthday;
        copy.height = height;
        copy.weight = weight;
        copy.device_id = device_id;
        return copy;
    }
}
