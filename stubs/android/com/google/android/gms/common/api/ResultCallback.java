package com.google.android.gms.common.api;

/** Stand-in for the Play services result callback (see PendingResult). */
public interface ResultCallback<R> {
    void onResult(R result);
}
