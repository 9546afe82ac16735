/*
 * Historic playback states: overlay hidden, overlay idle, and replay running.
 */
package de.talnolor.maps.view;

enum PlaybackState {
    STATE_INVISIBLE, STATE_INITIAL, STATE_START_RUN
}
