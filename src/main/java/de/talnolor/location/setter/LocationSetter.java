package de.talnolor.location.setter;

import de.talnolor.data.Location2;

/**
 * Takes a location into a request field. The code names the field, e.g. 100 the start, 200 the
 * target; 10000 is a location picked from the history, which goes into the next empty field.
 */
public interface LocationSetter {

    void setLocation(Location2 location, int code);
}
