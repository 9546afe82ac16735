package de.talnolor.location;

/**
 * Receives the status of a location request.
 */
interface LocationCallback
{
    /**
     * May be called several times; TimeoutLocationCallback keeps forwarding until it finishes.
     */
    void onLocationStatus(LocationStatus status);
}
