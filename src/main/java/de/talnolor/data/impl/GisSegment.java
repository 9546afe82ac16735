/*
 * Immutable route step read from a route server: the constructor takes every value, and each
 * getter returns one stored field unchanged, except getRemarks, which builds an empty list on each
 * call.
 */
package de.talnolor.data.impl;

import de.talnolor.data.Attribute;
import de.talnolor.data.Group;
import de.talnolor.data.PathPoint;
import de.talnolor.data.TalnolorDataTypes;

/**
 * Route step read from a route server: manoeuvre icon, two texts, polyline range, distance and
 * compass direction.
 */
public class GisSegment implements PathPoint {

    private final String icon;
    private final String name;
    private final String text;
    /**
     * The step's range in the route polyline, kept exactly as passed in.
     */
    private final int polyStart;
    private final int polyEnd;
    private final int distance;
    private final TalnolorDataTypes.GisOrientation orientation;

    public GisSegment(String icon, String name, String text, int polyStart, int polyEnd, int distance,
                      TalnolorDataTypes.GisOrientation orientation) {
        this.icon = icon;
        this.name = name;
        this.text = text;
        this.polyStart = polyStart;
        this.polyEnd = polyEnd;
        this.distance = distance;
        this.orientation = orientation;
    }

    /**
     * The manoeuvre icon is what PathPoint exposes as the operator.
     */
    @Override
    public String getOperator() {
        return icon;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The second text is exposed as PathPoint's operator text.
     */
    @Override
    public String getOperatorText() {
        return text;
    }

    @Override
    public int getPolyStart() {
        return polyStart;
    }

    @Override
    public int getPolyEnd() {
        return polyEnd;
    }

    @Override
    public int getDistance() {
        return distance;
    }

    @Override
    public Group<Attribute> getRemarks() {
        // A fresh empty list on each call, so anything added to it is not kept by this step.
        return new ObservableList<Attribute>();
    }

    public TalnolorDataTypes.GisOrientation getOrientation() {
        return orientation;
    }
}
