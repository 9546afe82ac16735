/*
 * Callback reporting a change by an integer offset.
 */
package de.talnolor.main;

public interface IntChangeListener {
    void onStepChanged(int offset);
}
