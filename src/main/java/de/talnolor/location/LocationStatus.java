package de.talnolor.location;

/**
 * FOUND always ends a TimeoutLocationCallback; other values end it only when it does not keep
 * waiting.
 */
public enum LocationStatus
{
    /** Positioning fails because no location service is available */
    ERR_NO_SERVICE,
    /**
     * Positioning fails because no location provider is enabled (GPS and positioning via mobile network disabled)
     */
    ERR_NO_PROVIDER,
    /** The mobile device was found successfully */
    FOUND,
    /**
     * No position was found before the timeout was reached.
     */
    TIMEOUT,
    STOP
}
