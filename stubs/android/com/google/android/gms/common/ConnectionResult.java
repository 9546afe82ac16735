package com.google.android.gms.common;

/**
 * Stand-in for Play services' ConnectionResult: the status codes; SUCCESS is 0.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
