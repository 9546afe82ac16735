/*
 * Declares an empty package-private class without members.
 */
package de.talnolor.ui.editors;

class LineInfoPlaceholder {
}
