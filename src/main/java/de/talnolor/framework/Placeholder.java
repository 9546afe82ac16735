/*
 * Empty package-private class with no members, holding no state or behaviour.
 */
package de.talnolor.framework;

class Placeholder {
}
