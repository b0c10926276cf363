/*
 * Reads only GPS, unlike the fused provider; priority and fastest interval go unused.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for the fused location provider: it reads the device's GPS provider. */
public class FusedLocationProviderApi {

    public Location getLastLocation(GoogleApiClient client) {
        try {
            return client.getLocationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        client.requestGpsUpdates(request.getInterval(), listener::onLocationChanged);
    }
}
