package com.calmemex.dyjtgcs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
import com.calmemex.dyjtgcs.rxjava.uploadvideo.HttpUtil;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** Shared by the screens' tests: the backend replacement, a stored engineer, and waiting for replies. */
public final class TestSupport {
    /**
     * The phone number that the "my" page is expected to show.
     */
    public static final String PHONE = "13800000000";

    private TestSupport() {
    }

    /** Starts the backend replacement on 127.0.0.1, or gives it back its seeded state. */
    public static Backend backend() {
        // An upload whose file is gone leaves its half-sent connection in OkHttp's pool: drop it.
        ((OkHttpClient) ReflectionHelpers.getStaticField(HttpUtil.class, "client")).connectionPool().evictAll();
        try {
            // Exceptions are wrapped, so callers in @Before need not declare them.
            return Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the seeded engineer as logged in, as LoginActivity does. */
    public static void login(Context context) {
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(context);
        // The userid "1" is also the key under which LocationServiceTest reads the uploaded
        // position.
        preferences.putString("userInfoFile", "userid", "1");
        preferences.putString("userInfoFile", "Mid", "1");
        preferences.putString("userInfoFile", "uname", "张工");
        preferences.putString("userInfoFile", "unickname", "张工");
        preferences.putString("userInfoFile", "phone", PHONE);
        // With isLogin set to true, MainActivity opens BannerActivity instead of LoginActivity.
        preferences.putBoolean("userInfoFile", "isLogin", true);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // This is a ten-second deadline. The condition is checked right after each idle, so one
        // that already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks posted to the main thread, where work from other threads comes back.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test instead of looping forever.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked, so waitFor declares no exceptions.
                throw new IllegalStateException(e);
            }
        }
    }
}
