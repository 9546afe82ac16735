/*
 * Holds a journey id string, returns it unchanged as caption text, and is serializable.
 */
package de.talnolor.data.journey;

import de.talnolor.data.Caption;

import java.io.Serializable;

public class JourneyId extends Caption implements Serializable {

    private String id;

    public JourneyId(String id) {
        this.id = id;
    }

    @Override
    public String getText() {
        return id;
    }

}
