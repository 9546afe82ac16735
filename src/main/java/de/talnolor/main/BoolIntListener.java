/*
 * Callback reporting a boolean state together with an integer index.
 */
package de.talnolor.main;

public interface BoolIntListener {
    void onStateChanged(boolean enabled, int index);
}
