/*
 * Routes locations from nested inputs, the list screen and the map into selectResult, dropping
 * null locations and ignoring the type.
 */
package de.talnolor.ui.editors;

import de.talnolor.data.Location2;

class ResultCallback implements de.talnolor.datetime.callback.ResultCallback {
    final LocationSearchScreen owner;

    ResultCallback(LocationSearchScreen owner) { this.owner = owner; }

    @Override public void onResult(Location2 location, int type) {
        if (location != null) {
            owner.selectResult(location);
        }
    }
}
