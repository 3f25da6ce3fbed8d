/*
 * Sets the status bar colour from a colour resource and switches its icons to the dark variant.
 * The no-colour overload passes android.R.color.white. Nothing happens below API 23.
 */
package com.calmemex.dyjtgcs.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/** Status bar with dark text, on a white or the given background colour. */
public class StatusBarUtil {

    public static void setStatusBarLightMode(Window window, Activity activity) {
        setStatusBarLightMode(window, activity, android.R.color.white);
    }

    /**
     * colorRes must be a colour resource id, because ContextCompat.getColor resolves it, not an
     * ARGB value.
     */
    public static void setStatusBarLightMode(Window window, Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
            // setSystemUiVisibility replaces the decor view's visibility flags with
            // LIGHT_STATUS_BAR alone, so flags set on it earlier are cleared.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
