package com.google.android.gms.common;

/** Stand-in for Play services' connection result: the stand-in client never fails, so this is only a type. */
public class ConnectionResult {
}
