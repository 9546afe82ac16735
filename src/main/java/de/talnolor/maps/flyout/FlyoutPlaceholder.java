/*
 * Declares an empty package-private class that has no declared members.
 */
package de.talnolor.maps.flyout;

class FlyoutPlaceholder {
}
