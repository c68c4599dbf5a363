/*
 * Holds the process-wide session in memory: the current user, the token and the selected region
 * and area code, with "86" as the default area code. Login state comes only from the token being
 * non-empty. logout clears the in-memory user and persists an empty token through SpUtils.
 */
package com.ry.nicenite.utils;

import android.text.TextUtils;

import com.nicenite.app.R;
import com.ry.nicenite.entity.UserBean;

import me.goldze.mvvmhabit.base.BaseApplication;

import unnamed.SpUtils;

/**
 * @Description: 用户PI
 */
public class UserSession {
    private UserBean userBean;
    private String token;
    /**
     * Built when the singleton is first created, so BaseApplication must already exist then.
     */
    private String region = " +86 " + BaseApplication.getInstance().getString(R.string.sel_country_zh);
    private String areaCode = "86";

    /**
     * INSTANCE is created on the first getInstance call, under the JVM's class-initialization
     * lock.
     */
    private static class InstanceHolder{
        private static final UserSession INSTANCE = new UserSession();
    }

    private UserSession(){

    }
    public static final UserSession getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getRegion() {
        return region;
    }

    public String getToken() {
        return token;
    }

    public UserBean getUserBean() {
        // A profile not filled in yet (empty birthday) keeps what the server sent; the form gets
        // defaults for what is missing.
        if(null == userBean){
            this.userBean = new UserBean();
            this.userBean.setNickName("");
            this.userBean.setPhone("");
            this.userBean.setSex(0);
        }
        // This runs on every call and mutates the stored bean. A bean that has a birthday keeps
        // empty height or weight.
        if(TextUtils.isEmpty(userBean.getBirthday())){
            this.userBean.setBirthday("1990-01-01");
            if(TextUtils.isEmpty(userBean.getHeight())){
                this.userBean.setHeight("175");
            }
            if(TextUtils.isEmpty(userBean.getWeight())){
                this.userBean.setWeight("60");
            }
        }
        return userBean;
    }

    public boolean isLogin() {
        // A null or "" token means logged out.
        return !TextUtils.isEmpty(token);
    }

    //退出登录，清除用户信息和token
    public void logout() {
        userBean = null;
        token = "";
        SpUtils.getInstance().put("token",token);
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
