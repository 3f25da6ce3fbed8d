/*
 * Reads the running app's own package info. If the package lookup fails, each getter returns a
 * fallback instead of throwing: 0 for the code and "" for the name.
 */
package com.calmemex.dyjtgcs.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前应用的版本号和版本名
 */
public class APKVersionCodeUtils {

    /**
     * A result of 0 means the lookup failed, not that the version code is zero.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
