/*
 * Callback with a single notification method that takes no arguments.
 */
package de.talnolor.maps;

public interface MapCallback
{
    void onUpdate();
}
