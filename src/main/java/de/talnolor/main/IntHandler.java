/*
 * Callback reporting that a count changed to a new number.
 */
package de.talnolor.main;

public interface IntHandler {
    public void onCountChanged(int num);
}
