/*
 * Lists the kinds of perl elements, each tied to a fixed numeric id. fromTypeId maps an id back to
 * its constant by linear search and throws IllegalArgumentException for an unknown id, for example
 * 6.
 */
package de.talnolor.ui.view;

public enum PerlType {

    START(0), CHANGE(1), STOPOVER(2), END(3), LINE(4), WALK(5);

    private final int typeId;

    PerlType(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public static PerlType fromTypeId(int typeId) {
        for (PerlType value : values()) {
            if (value.getTypeId() == typeId) {
                return value;
            }
        }

        throw new IllegalArgumentException("Invalid PerlType! ID was " + typeId);
    }
}
