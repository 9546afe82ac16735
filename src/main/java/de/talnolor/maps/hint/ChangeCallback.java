/*
 * Listener that LiveMapSettings.notifyListener calls when one is registered.
 */
package de.talnolor.maps.hint;

public interface ChangeCallback {
	public void onChange();
}
