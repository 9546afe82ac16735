/*
 * Holds a route's points with two colours, whose alpha can be replaced by a configured percentage
 * at the time each colour is read.
 */
package de.talnolor.maps;

import android.graphics.Color;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.PointList;

import java.util.List;

public class RoutePolyline
{
    private PointList points;
    
    private int primaryColor;
    
    private int secondaryColor;
    
    public RoutePolyline(PointList points, int primaryColor, int secondaryColor)
    {
        this.points = points;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }
    
    /**
     * Wraps the list in a new PointList.
     */
    public RoutePolyline(List<GeoPoint> points, int primaryColor, int secondaryColor)
    {
        this(new PointList(points), primaryColor, secondaryColor);
    }
    
    public PointList getPoints() {
        return points;
    }
    
    public List<GeoPoint> getPointList() {
        return points.getPoints();
    }
    
    /**
     * The configuration is read on every call, so a change to MAP_POLYLINE_ALPHA_PERCENTAGE
     * affects colours already stored here.
     */
    public int getPrimaryColor()
    {
        int percentage = AppConfig.getInstance2().getInt("MAP_POLYLINE_ALPHA_PERCENTAGE", -1);
        return applyAlpha(primaryColor, percentage);
    }
    
    public int getSecondaryColor()
    {
        int percentage = AppConfig.getInstance2().getInt("MAP_POLYLINE_ALPHA_PERCENTAGE", -1);
        return applyAlpha(secondaryColor, percentage);
    }
    
    /**
     * The default of -1 keeps the colour's own alpha; a percentage of 50 gives round(127.5) = 128,
     * and 0 makes the line fully transparent.
     */
    private int applyAlpha(int color, int percentage)
    {
        int colorOpacity = Color.alpha(color);
        
        if (percentage >= 0)
        {
            colorOpacity = Math.round(255.f * percentage / 100.f);
        }
        
        return Color.argb(colorOpacity, Color.red(color), Color.green(color), Color.blue(color));
    }
}
