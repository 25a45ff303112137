/*
 * A process-wide singleton holds the latest caller's application context. getLngAndLat tries GPS,
 * then network, reports any last known fix at once, subscribes for updates and returns that last
 * fix, null when none exists.
 */
package com.cyberia.test.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/** Locates the device through LocationManager: GPS when enabled, else the network. */
public class GPSUtils {

    private static GPSUtils instance;

    private Context context;

    public static synchronized GPSUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GPSUtils();
        }
        // Taken from the application context, so the singleton holds no activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public Location getLngAndLat(final OnLocationResultListener listener) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            // With no provider the error callback fires and nothing is registered, so no later fix
            // arrives.
            listener.OnLocationError("没有可用的定位服务");
            return null;
        }
        // Both this and requestLocationUpdates throw SecurityException unless location permission
        // is granted.
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            listener.onLocationResult(location);
        }
        // Updates come at most every 2000 ms and after 1 m of movement, on the calling thread's
        // looper, which the caller must have.
        locationManager.requestLocationUpdates(provider, 2000, 1, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.OnLocationChange(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.OnLocationStatus(provider, status, extras);
            }
        });
        return location;
    }

    public interface OnLocationResultListener {
        void onLocationResult(Location location);

        void OnLocationChange(Location location);

        void OnLocationError(String msg);

        void OnLocationStatus(String provider, int status, Bundle extras);
    }
}
