/*
 * Checks that LocationService keeps a GPS fix in preferences and uploads it. The upload is read
 * back through HubRoutes.position for user "1", the userid that TestSupport.login stores. In the
 * first path the service starts with fine location already granted. In the second, the hub starts
 * with fine location denied, the grant arrives later, and the hub must restart the service.
 */
package com.calmemex.dyjtgcs.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.banner.BannerActivity;
import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
import com.calmemex.dyjtgcs.service.LocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.HubRoutes;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        TestSupport.login(app);
    }

    /** A fix sent to the location manager must be stored and reach the server. */
    private void assertFixIsStoredAndUploaded() {
        // Simulates one fix at 31.23, 121.47 and waits until the server holds a position. The
        // server's doubles are compared to 1e-6. The stored floats are compared to 1e-4, because a
        // float keeps only about seven significant digits.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);

        TestSupport.waitFor(() -> HubRoutes.position("1") != null);
        JSONObject stored = HubRoutes.position("1");
        assertEquals(121.47, stored.getDoubleValue("longitude"), 1e-6);
        assertEquals(31.23, stored.getDoubleValue("latitude"), 1e-6);
        SharedPreferencesUtil preferences = SharedPreferencesUtil.getInstall(app);
        assertEquals(31.23f, preferences.getFloat("userInfoFile", "Latitude", 0f), 1e-4f);
        assertEquals(121.47f, preferences.getFloat("userInfoFile", "Longitude", 0f), 1e-4f);
    }

    @Test
    public void positionIsStoredAndUploaded() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        assertFixIsStoredAndUploaded();
    }

    @Test
    public void locationGrantedAfterTheHubStartedIsUploaded() {
        // Grants everything the hub asks for except fine location, so the service's first start
        // has no location permission.
        String[] asked = new BannerActivity().permissions;
        shadowOf(app).grantPermissions(asked);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BannerActivity hub = Robolectric.buildActivity(BannerActivity.class).setup().get();
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 1 with an all-zero results array, where 0 is PERMISSION_GRANTED. The hub
        // must then start LocationService again.
        hub.onRequestPermissionsResult(1, asked, new int[asked.length]);
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), again.getComponent().getClassName());
        // The restart is delivered with start id 2. Only after it does the fix have to be stored
        // and uploaded.
        service.withIntent(again).startCommand(0, 2);
        assertFixIsStoredAndUploaded();
    }
}
