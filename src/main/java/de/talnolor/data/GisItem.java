package de.talnolor.data;

import java.util.Vector;

/**
 * Route on foot or by vehicle described as path points: each point with its instruction
 * (direction, text, range of the polyline).
 */
public interface GisItem {

    boolean hasPathPoints();

    Vector<PathPoint> getPathPoints();

    void setPathPoints(Vector<PathPoint> pathPoints);
}
