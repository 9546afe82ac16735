/*
 * Thrown by startNavigation when it is called before initialization finished.
 */
package de.talnolor.navigation.core;

public class NotInitializedException extends RuntimeException {

}
