package com.calmemex.dyjtgcs.general;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in named preference files; the first argument of every call is the file
 * name (ShareFile.USERFILE for the user).
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final Context context;

    public SharedPreferencesUtil(Context context) {
        // Holding the application context keeps the shared instance from pinning an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized SharedPreferencesUtil getInstall(Context context) {
        // Rebuilt only if a different application context arrives. Otherwise every caller shares
        // one instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    private SharedPreferences file(String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String file, String key, String defValue) {
        return file(file).getString(key, defValue);
    }

    public void putString(String file, String key, String value) {
        // apply() writes to disk in the background. A read in this process right after sees the
        // new value at once.
        file(file).edit().putString(key, value).apply();
    }

    public boolean getBoolean(String file, String key, boolean defValue) {
        return file(file).getBoolean(key, defValue);
    }

    public void putBoolean(String file, String key, boolean value) {
        file(file).edit().putBoolean(key, value).apply();
    }

    /**
     * Throws ClassCastException if the key was stored with another type.
     */
    public float getFloat(String file, String key, float defValue) {
        return file(file).getFloat(key, defValue);
    }

    public void putFloat(String file, String key, float value) {
        file(file).edit().putFloat(key, value).apply();
    }
}
