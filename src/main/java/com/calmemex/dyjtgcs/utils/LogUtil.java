/*
 * Wraps android.util.Log so messages are printed only while the shared isShow switch is on.
 */
package com.calmemex.dyjtgcs.utils;

import android.util.Log;

public class LogUtil {

    static boolean isShow = true; //控制是否显示调试log

    static String TAG = "info";


    /***
     * 打印错误log
     *
     * @param msg
     */
    public static void e(String msg) {
        if (isShow) {
            Log.e(TAG, msg);
        }
    }

    /***
     * 打印正常log
     *
     * @param msg
     */
    public static void i(String title, String msg) {
        if (isShow) {
            // Unlike e, which always uses the fixed TAG, the caller supplies the tag here.
            Log.i(title, msg);
        }
    }

}
