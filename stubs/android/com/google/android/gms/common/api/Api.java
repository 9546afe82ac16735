package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api: names a service a GoogleApiClient is built for.
 */
public final class Api {
    public Api() {
    }
}
