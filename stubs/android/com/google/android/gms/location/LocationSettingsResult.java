package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

/** Stand-in for the answer of the location settings check (see SettingsApi). */
public class LocationSettingsResult {

    private final Status status;

    public LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
