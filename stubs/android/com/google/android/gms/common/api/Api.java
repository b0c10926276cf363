package com.google.android.gms.common.api;

/** Stand-in for a Play services API key given to GoogleApiClient.Builder.addApi; the stand-in client needs no more. */
public final class Api {
}
