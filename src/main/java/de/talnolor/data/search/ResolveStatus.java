/*
 * Reasons passed to ResolveCallback.onError; LocationResolver uses CANCELED, LOCATION_UNKNOWN and
 * SEARCH_MODE_INCOMPATIBLE.
 */
package de.talnolor.data.search;

public enum ResolveStatus {
    CANCELED,
    LOCATION_UNKNOWN,
    INPUT_INCOMPLETE,
    SEARCH_MODE_INCOMPATIBLE,
    INPUT_EQUIVALENT
}
