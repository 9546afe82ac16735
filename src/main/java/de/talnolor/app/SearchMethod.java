package de.talnolor.app;

/**
 * Search method configured by "SEARCH_METHOD".
 *
 * Also see {@link AppSettings#getSearchMethod()}.
 */
public enum SearchMethod
{
    /**
     * Chosen by name in getSearchMethod. Unknown names map to ONLINE.
     */
    ONLINE,
    OFFLINE,
    HYBRID
}
