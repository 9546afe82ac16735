/*
 * Callback reporting which integer index was selected.
 */
package de.talnolor.main;

public interface IntListener {
    public void onIndexSelected(int sel);
}
