package de.talnolor.ui.groupplanner;

/**
 * A simple callback used withing the group Planner
 *
 */
public interface ConnectionScrollListener {
	
	/**
	 * Called if the user scrolls up (to earlier connections)
	 */
	void onEarlierClicked();
	/**
	 * Called if the user scrolls down (to later connections)
	 */
	void onLaterClicked();
	/**
	 * Called if the user scrolls to the first loadable connection
	 */
	void onFirstClicked();
	/**
	 * Called if the user scrolls to the last loadable connection
	 */
	void onLastClicked();
	
}
