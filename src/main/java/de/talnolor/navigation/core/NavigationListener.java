/*
 * Receives NavigationManager's positions, progress, section changes and events, always on the UI
 * thread.
 */
package de.talnolor.navigation.core;

public interface NavigationListener {

	void onPosition(double latitude, double longitude, double altitude, int progress);

	void onProgress(int progress);

	void onSectionChanged(int sectionIndex, int routeIndex);

	boolean onEvent(NavigationEvent event);

}
