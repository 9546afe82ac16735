/*
 * Steps NavigationViewProvider's line views pass through: none, placeholder, built.
 */
package de.talnolor.ui.adapter;

enum LoadState {
	COLLAPSED, LOADING, LOADED
}
