package com.google.android.gms.location;

import android.location.Location;

/** Stand-in for the Play services location listener; fed by FusedLocationProviderApi from the GPS provider. */
public interface LocationListener {
    void onLocationChanged(Location location);
}
