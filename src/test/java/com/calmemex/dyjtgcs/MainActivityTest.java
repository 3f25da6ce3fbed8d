/*
 * Checks MainActivity's start routing. With nothing stored it opens LoginActivity. After
 * TestSupport.login stores the seeded engineer, it opens BannerActivity.
 */
package com.calmemex.dyjtgcs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.calmemex.dyjtgcs.activity.banner.BannerActivity;
import com.calmemex.dyjtgcs.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest {

    /**
     * Runs MainActivity through create, start and resume, then returns the class name of the first
     * activity it started. It throws NullPointerException if MainActivity started none.
     */
    private static String launched() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensLoginWhenNobodyIsLoggedIn() {
        assertEquals(LoginActivity.class.getName(), launched());
    }

    @Test
    public void opensBannerWhenLoggedIn() {
        // Login has to be stored before launched(), because MainActivity makes its choice while
        // setup() runs.
        TestSupport.login(RuntimeEnvironment.getApplication());
        assertEquals(BannerActivity.class.getName(), launched());
    }
}
