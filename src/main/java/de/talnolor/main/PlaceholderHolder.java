/*
 * An empty package-private class with no members.
 */
package de.talnolor.main;

class PlaceholderHolder {
}
