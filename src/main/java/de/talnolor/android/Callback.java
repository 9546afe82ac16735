/*
 * Single-method callback used to signal that an operation has finished.
 */
package de.talnolor.android;

public interface Callback {
    void onComplete();
}
