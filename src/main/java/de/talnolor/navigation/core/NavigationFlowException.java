/*
 * Thrown when a NavigationManager subclass hook skipped its super implementation.
 */
package de.talnolor.navigation.core;

public class NavigationFlowException extends RuntimeException {

	public NavigationFlowException(String msg) {
		super(msg);
	}

	

}
