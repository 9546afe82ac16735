/*
 * Contract for a view that accepts a floor-plan layer, runs an action after a delay, and exposes
 * its indoor map.
 */
package de.talnolor.maps;

import de.talnolor.android.map2.layer.StationPlanLayer;
import de.talnolor.maps.hint.AbstractLayer;

public interface IndoorMapControl
{
    void setFloorPlan(AbstractLayer floorplan);
    
    void scheduleAction(int delay, Runnable action);
    
    StationPlanLayer.IndoorMap getIndoorMap();
}
