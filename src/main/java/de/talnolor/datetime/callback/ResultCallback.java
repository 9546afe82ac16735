package de.talnolor.datetime.callback;

import de.talnolor.data.Location2;

/**
 * Receives a location that was chosen, resolved or located, together with the request code
 * (the type) the request was started with.
 */
public interface ResultCallback {

    void onResult(Location2 location, int type);
}
