/*
 * A Runnable whose run does nothing, given as the default action of a hint.
 */
package de.talnolor.maps.hint;

/**
 * doing nothing
 *
 */
class NoOpRunnable implements Runnable {

    @Override
    public void run() {
    }
}
