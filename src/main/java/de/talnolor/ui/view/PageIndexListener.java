/*
 * Callback interface that receives the new value whenever an index changes.
 */
package de.talnolor.ui.view;

public interface PageIndexListener {

	void onIndexChanged(int aNewIndex);
}
