package com.google.android.gms.location;

/** Stand-in for the location settings status codes the app switches on. */
public final class LocationSettingsStatusCodes {

    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
}
