package de.talnolor.home.view;

/**
 * HomeModuleAdapter.refreshViews calls init() on each implementing view, on resume and refresh.
 */
public interface Refreshable {
	/** 
	 * Initialize the view / Reload data.
	 */
	void init();
}
