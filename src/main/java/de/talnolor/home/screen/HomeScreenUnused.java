/*
 * Package-private class that declares no fields, constructors or methods.
 */
package de.talnolor.home.screen;

class HomeScreenUnused {
}
