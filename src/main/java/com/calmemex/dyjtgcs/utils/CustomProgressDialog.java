package com.calmemex.dyjtgcs.utils;

import android.app.ProgressDialog;
import android.content.Context;

/** The one loading dialog shown while a request runs. */
public class CustomProgressDialog {
    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        // Closing the previous dialog first keeps at most one on screen and drops its hold on the
        // old context.
        stopLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void stopLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window it belonged to is already gone
                }
            }
            // Cleared even when the dialog was not showing, so the next showLoading starts fresh.
            dialog = null;
        }
    }
}
