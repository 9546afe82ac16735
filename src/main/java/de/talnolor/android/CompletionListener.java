/*
 * Callback with no arguments, run once a cancelled SearchTask has finished.
 */
package de.talnolor.android;

public interface CompletionListener
{
    void onFinished();
}
