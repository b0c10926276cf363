package com.google.android.gms.location;

/** Stand-in for a Play services location request: the stand-in always uses GPS, so only the interval counts. */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;

    public void setInterval(long millis) {
        interval = millis;
    }

    public long getInterval() {
        return interval;
    }

    public void setFastestInterval(long millis) {
    }

    public void setPriority(int priority) {
    }
}
