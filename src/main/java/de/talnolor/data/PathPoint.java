package de.talnolor.data;

/**
 * One step of a route on foot or by vehicle: the manoeuvre (an icon name, for example "LEFT"), the
 * street name, a text, the range of the route polyline it covers, its distance in metres and its
 * remarks.
 */
public interface PathPoint {

    String getOperator();

    String getName();

    String getOperatorText();

    int getPolyStart();

    int getPolyEnd();

    int getDistance();

    Group<Attribute> getRemarks();

    default int getStartIndex() {
        return getPolyStart();
    }

    default int getEndIndex() {
        return getPolyEnd();
    }

    default int getRouteIndex() {
        return getPolyStart();
    }

    default String getInstruction() {
        return getOperatorText();
    }

    default String getStreet() {
        return getName();
    }

    default String getType() {
        return getOperator();
    }

    default Group<Attribute> getAttributes() {
        return getRemarks();
    }
}
