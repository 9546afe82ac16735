package de.talnolor.navigation.realtime;

/**
 * Thrown when the navigated connection cannot be refreshed after a push: it has no id or no route
 * source, or no loader could be made for it.
 */
class RefreshException extends Exception {
}
