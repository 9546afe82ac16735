/*
 * Empty package-private class with only a no-argument constructor.
 */
package de.talnolor.maps.hint;

class PlaceholderHolder {
    PlaceholderHolder() {
    }
}
