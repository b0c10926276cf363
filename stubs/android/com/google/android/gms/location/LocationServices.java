package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/** Stand-in for the Play services location entry points, backed by the device's LocationManager. */
public class LocationServices {

    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();
}
