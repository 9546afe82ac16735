/*
 * Callback that receives a result made of two strings.
 */
package de.talnolor.android;

public interface PairCallback {
    public void onResult(String first, String second);
}
