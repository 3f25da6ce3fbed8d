/*
 * Defines string constants only: USERFILE names the file that stores user info, and the rest are
 * fixed key strings for user identity, login and certification state, the selected city and its
 * codes, and a longitude/latitude pair.
 */
package com.calmemex.dyjtgcs.general;

public class ShareFile {
    /**
     * 用户信息保存文件
     */
    public static final String USERFILE = "userInfoFile";
    /**
     * 第一次启动
     */
    public static final String IS_FIRST_STARTUP = "IS_FIRST_STARTUP";
    /**
     * 用户ID
     */
    public static final String UID = "userid";
    /**
     * 手机号码
     */
    public static final String PHONE = "phone";
    /**
     * 户名
     */
    public static final String UNAME = "uname";
    /**
     * 用户昵称
     */
    public static final String UNICKNAME = "unickname";
    /**
     * 头像
     */
    public static final String HeaderImage = "headerImage";
    /**
     * 是否登陆
     */
    public static final String ISLOGIN = "isLogin";
    public static final String MID = "Mid";
    /**
     * These strings are compared exactly and are all different, so City, CityCode, CityShi,
     * CityShen and CityId each name a separate entry, and "City" never matches "CityId".
     */
    public static final String City = "City";
    /**
     * 认证
     */
    public static final String Renzheng = "renzheng";
    /**
     * 当前选中的省市
     */
    public static final String CityCode = "CityCode";
    public static final String CityShi = "CityShi";
    public static final String CityShen = "CityShen";
    /**
     * 城市ID
     */
    public static final String CityId = "CityId";
    public static final String Longitude = "Longitude";
    public static final String Latitude = "Latitude";
}
