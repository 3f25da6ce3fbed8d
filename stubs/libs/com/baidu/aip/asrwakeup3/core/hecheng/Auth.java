// Stand-in for Baidu's speech sample helper (com.baidu.aip.asrwakeup3.core.hecheng): holds the
// app's speech credentials. This stand-in has none: every value is empty.
package com.baidu.aip.asrwakeup3.core.hecheng;

import android.content.Context;

public class Auth {
    private static final Auth INSTANCE = new Auth();

    private Auth() {
    }

    public static Auth getInstance(Context context) {
        return INSTANCE;
    }

    public String getAppId() {
        return "";
    }

    public String getAppKey() {
        return "";
    }

    public String getSecretKey() {
        return "";
    }
}
