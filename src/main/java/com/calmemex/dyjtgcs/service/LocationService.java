package com.calmemex.dyjtgcs.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.calmemex.dyjtgcs.base.UrlModelImp;
import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
import com.calmemex.dyjtgcs.rxjava.UrlModel;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 定位服务：保存当前经纬度并上传
 */
public class LocationService extends Service implements UrlModelImp {
    private LocationManager locationManager;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            setLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check stops repeated starts from registering the listener again. Without the
        // permission nothing is tracked, though the service stays started.
        if (locationManager == null
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // A cached fix is stored and sent at once, before the first update arrives.
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                setLocation(last);
            }
            // Updates come at most every 60000 ms and only after moving 10 m.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, locationListener);
        }
        // The system may restart the service with a null intent. The intent is never read, so that
        // is harmless.
        return START_STICKY;
    }

    private void setLocation(Location location) {
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstall(this);
        // Stored as float. Near 30° one float step is about 0.000002°, about 0.2 m. The upload
        // below sends the full double.
        preferencesUtil.putFloat("userInfoFile", "Latitude", (float) location.getLatitude());
        preferencesUtil.putFloat("userInfoFile", "Longitude", (float) location.getLongitude());
        Map<String, String> map = new HashMap<>();
        // Sends an empty enId when no "userid" is saved.
        map.put("enId", preferencesUtil.getString("userInfoFile", "userid", ""));
        map.put("longitude", "" + location.getLongitude());
        map.put("latitude", "" + location.getLatitude());
        // Request code 1. The reply is only logged.
        UrlModel.getInstance(this).HttpPost(NetUtil.UploadLongitudeAndLatitude(), map, 1, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            // Removing the listener stops fixes from arriving after the service is gone.
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void showCallBack(String Info, int requestCode) {
        LogUtil.i("info", "UploadLongitudeAndLatitude=" + Info);
    }

    @Override
    public void showError(String result) {
        LogUtil.i("info", "error=" + result);
    }
}
