/*
 * Empty package-private class with no members or behaviour.
 */
package de.talnolor.data.h.search;

class ScrollPlaceholder {

}
