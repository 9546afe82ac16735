/*
 * Thrown when a life-cycle method is called in a state that forbids it.
 */
package de.talnolor.navigation.core;

public class NavigationStateException extends RuntimeException {

	public NavigationStateException(String msg) {
		super(msg);
	}

}
