/*
 * Abstract key of a connection or journey, made of a start date, an end date, an id and the
 * subclass's text. equals and hashCode are built here from these four values, so subclasses only
 * supply them. Dates count only by their day number.
 */
package de.talnolor.data;

/**
 * Represents a key to identify a connection or journey.
 */
public abstract class ConnectionKey {

    public abstract DateTime getStart();

    public abstract DateTime getEnd();

    public abstract String getId();

    @Override
    public abstract String toString();

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConnectionKey)) return false;

        // Start and end are compared by day only, with a null date counting as -1, so two keys
        // whose dates differ only in time are equal.
        if (toHash(getStart()) != toHash(((ConnectionKey) obj).getStart())
                || toHash(getEnd()) != toHash(((ConnectionKey) obj).getEnd())) {
            return false;
        }

        // Null-safe id comparison: two null ids match, while a null and a non-null id do not.
        if (getId() != ((ConnectionKey) obj).getId() && (getId() == null || !getId().equals(((ConnectionKey) obj).getId()))) {
            return false;
        }

        return (toString() == obj.toString() || (toString() != null && toString().equals(((ConnectionKey) obj).toString())));
    }

    @Override
    public int hashCode() {
        // Uses the same four parts as equals, with dates by day, so equal keys hash alike.
        int result = toHash(getStart());
        result = 31 * result + toHash(getEnd());
        String id = getId();
        result = 31 * result + (id == null ? 0 : id.hashCode());
        String string = toString();
        result = 31 * result + (string == null ? 0 : string.hashCode());
        return result;
    }

    private static int toHash(DateTime date) {
        return date == null ? -1 : date.getDay();
    }

    /*
     * The names under which callers ask for the same data: the first and last day and the days
     * as a bit string (getId).
     */

    public DateTime getFrom() {
        return getStart();
    }

    public DateTime getBeginDate() {
        return getStart();
    }

    public DateTime getTo() {
        return getEnd();
    }

    public DateTime getEndDate() {
        return getEnd();
    }

    public String getBits() {
        return getId();
    }

    public String getServiceBits() {
        return getId();
    }
}
