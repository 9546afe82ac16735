/*
 * Static entry points that construct the map layers of this package. createLayer picks IndoorLayer
 * when indoor is true and JourneyLayer otherwise, and the short form always passes false.
 * Constructing a journey, route or single-section layer already builds its items and may schedule
 * geometry loading on the map view, so each such call has that effect.
 */
package de.talnolor.maps.hint;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Location2;
import de.talnolor.maps.IndoorMapControl;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.StationMarkerType;

import java.util.Vector;

public class LayerFactory {

	public static JourneyLayer createLayer(AppEnvironment appContext, Connection journey, IndoorMapControl mapView) {
		return createLayer(appContext, journey, false, mapView);
	}

	public static JourneyLayer createLayer(AppEnvironment appContext, Connection journey, boolean indoor, IndoorMapControl mapView) {
		return indoor ? new IndoorLayer(appContext, journey, mapView) : new JourneyLayer(appContext, journey, mapView);
	}

	public static RouteLayer createRouteLayer(AppEnvironment appContext, Departure route, IndoorMapControl mapView, boolean hideMarkers) {
		return new de.talnolor.maps.hint.RouteLayer(appContext, route, mapView, hideMarkers);
	}

	public static LayerVectorOverlay createVectorLayer(AppEnvironment appContext, Vector<MapItem> vector, IndoorMapControl mapView) {
		return new de.talnolor.maps.hint.LayerVectorOverlay(appContext, mapView, vector);
	}

	/**
	 * MarkerLayer builds its single marker in its constructor and schedules no loading.
	 */
	public static MarkerLayer createPointLayer(AppEnvironment appContext, Location2 point, StationMarkerType pointType, IndoorMapControl mapView) {
		return new de.talnolor.maps.hint.MarkerLayer(appContext, mapView, point, pointType);
	}

	public static SingleSectionLayer createSingleSectionLayer(AppEnvironment appContext, Connection journey, GisLocation section, IndoorMapControl mapView) {
		return new de.talnolor.maps.hint.SingleSectionLayer(appContext, journey, section, mapView);
	}
}
