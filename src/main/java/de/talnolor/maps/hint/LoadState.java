/*
 * Loading status of a layer; AbstractLayer starts FINISHED, subclasses set LOADING.
 */
package de.talnolor.maps.hint;

public enum LoadState {
    LOADING, FINISHED
}
