/*
 * Actions whose subclass hook NavigationManager reports to state listeners as refused.
 */
package de.talnolor.navigation.core;

public enum NavigationActionResult {

	NOT_STARTED,
	NOT_PAUSED,
	NOT_RESUMED

}
