/*
 * Single-method callback that notifyChanged invokes when adapter data changes.
 */
package de.talnolor.ui.adapter;

public interface OnChangedListener {
	void onChanged();
}
