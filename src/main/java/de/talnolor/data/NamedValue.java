package de.talnolor.data;

import java.io.Serializable;

/**
* A container for named data.
*/
public class NamedValue implements Serializable {
    /**
     * Both fields are final and public; instances have no equals, so they compare by identity.
     */
    public final String name;
    public final String value;

    /**
     * Constructor.
     * @param name the name that identifies the item
     * @param value the value of this item
     */
    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
