package com.google.android.gms.common.api;

/** Stand-in for a Play services pending result: the stand-in answers at once, so the callback runs when set. */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
