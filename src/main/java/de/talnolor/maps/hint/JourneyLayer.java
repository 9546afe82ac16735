/*
 * Builds the drawable content of a connection: one polyline per leg, markers for departures,
 * intermediate stops and the destination, and a list of legs whose geometry still has to be
 * fetched. The constructor resolves the fallback color and builds the items. When legs are
 * pending, it schedules a LayerLoader with this layer as callback, and AbstractLayer.onLoaded then
 * rebuilds everything through createItems. Subclasses shape the result through the color, width
 * and marker hooks.
 */
package de.talnolor.maps.hint;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.AppSettings;
import de.talnolor.data.Connection;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.Location2;
import de.talnolor.data.RouteGeometry;
import de.talnolor.data.Section;
import de.talnolor.data.journey.ConnectionSection;
import de.talnolor.maps.IndoorMapControl;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.StationMarkerType;
import de.talnolor.util.ProductIcons;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Maps connection sections to drawables on the map.
 * Each section is drawn with colors depending on its product.
 * The type of marker drawable depends on the index of the section and the actual leg type.
 * Intermediate stops are only included for journey legs.
 * Sections without a polyline will be collected as route geometries to be loaded.
 */
public class JourneyLayer extends AbstractLayer {

	protected Vector<RouteGeometry> sections;
	private Connection journey;

	private int routeColor;

	public JourneyLayer(AppEnvironment appContext, Connection journey, IndoorMapControl mapView) {
		super(appContext, mapView);
		this.journey = journey;

		// initColor must run before createItems because getSectionWidth falls back to routeColor.
		initColor();
		createItems();
		// Reads the sections built by createItems; an empty list schedules nothing and the state
		// stays FINISHED.
		startLoading(mapView);
	}

	protected void initColor() {
		routeColor = appContext.getContext().getResources().getColor(R.color.haf_map_route_background);
	}

	@Override
	protected void createItems() {
		polylines = createPolylines();
		markers = createMarkers();
		sections = createSections();
	}

	protected void startLoading(IndoorMapControl mapView) {
		if (sections != null && sections.size() > 0) {
			setState(LoadState.LOADING);
			mapView.scheduleAction(R.string.haf_map_notification_loading, new LayerLoader(appContext, sections, this));
		}
	}

	/**
	 * @return the collection of markers
	 */
	protected Vector<MapItem> createMarkers() {
		Vector<MapItem> markers = new Vector<>();
		Leg section;
		for (int i = 0; i < journey.getSectionCount(); i++) {
			section = journey.getSection(i);
			// The first leg's departure gets the start icon and every later departure a halt icon;
			// a subclass returning false here drops both.
			if (hasStartMarker()) {
				markers.add(new MapItem(section.getDeparture().getLocation(), (i == 0) ? R.drawable.haf_location_start : R.drawable.haf_map_halt, (i == 0) ? StationMarkerType.START : StationMarkerType.NORMAL));
			}
			if (section instanceof Journey) {
				Journey journey = (Journey) section;
				// Skips the first and last stop of the leg, e.g. 5 stops give markers for stops 1
				// to 3 at most. With hiding of stops without times switched on, a stop also needs
				// a departure or arrival time above 0.
				for (int j = 1; j < journey.getStopCount() - 1; j++) {
					Section stop = journey.getStop(j);
					if (!AppSettings.getInstance().isHideStopsWithoutTimes() || stop.getDepartureTime() > 0 || stop.getArrivalTime() > 0) {
						markers.add(new MapItem(stop.getLocation(), R.drawable.haf_map_stop, StationMarkerType.STOPOVER));
					}
				}
			} else if (section instanceof ConnectionSection) {
				List<Location2> locations = ((ConnectionSection) section).getPolyPoints();
				for (Location2 location : locations) {
					// Only polyline points carrying a non-empty external id get a marker.
					if (!TextUtils.isEmpty(location.getExtId())) {
						markers.add(new MapItem(location, R.drawable.haf_poi_panorama, StationMarkerType.NORMAL));
					}
				}
			}
		}
		if (hasDestinationMarker()) {
			markers.add(new MapItem(journey.getSection(journey.getSectionCount() - 1).getArrival().getLocation(), R.drawable.haf_location_target, StationMarkerType.DESTINATION));
		}
		return markers;
	}

	protected boolean hasWidth(Leg section) {
		return true;
	}

	protected boolean hasStartMarker() {
		return true;
	}

	protected boolean hasDestinationMarker() {
		return true;
	}
	/**
	 * @return the collection of polylines
	 */
	@NonNull
	protected Vector<RoutePolyline> createPolylines() {
		Vector<RoutePolyline> polylines = new Vector<>();
		for (int i = 0; i < journey.getSectionCount(); i++) {
			Leg section = journey.getSection(i);
			// Legs for which isCancelledSection holds are drawn from their own polyline; all
			// others are drawn as straight segments through their stop coordinates.
			if (isCancelledSection(section)) {
				addPolyline(section, polylines);
			} else {
				addPointPolyline(section, polylines);
			}
		}
		return polylines;
	}
	/**
	 * @return the sections whose geometries are to be loaded
	 */
	@NonNull
	protected Vector<RouteGeometry> createSections() {
		Vector<RouteGeometry> sections = new Vector<>();
		Leg section;
		for (int i = 0; i < journey.getSectionCount(); i++) {
			section = journey.getSection(i);
			// A leg is queued when it lacks a polyline and either the real graph is used or it is
			// a GisLocation, the same condition under which isCancelledSection draws its polyline
			// once it has one.
			if (!section.hasPolyline() && (AppConfig.getInstance2().isRealGraphUsed() || section instanceof GisLocation)) {
				sections.add(section);
			}
		}
		return sections;
	}

	protected void addPolyline(Leg leg, Vector<RoutePolyline> polylines) {
		// Width is 0 when hasWidth rejects the leg.
		polylines.add(new RoutePolyline(leg.getPolyline(), hasWidth(leg) ? getSectionWidth(leg) : 0, getSectionColor(leg)));
	}

	protected void addPointPolyline(Leg leg, Vector<RoutePolyline> polylines) {
		int color = getSectionColor(leg);
		List<GeoPoint> locations = new ArrayList<>();
		// Point order is departure, the inner stops of a Journey, then arrival, e.g. a Journey
		// with 4 stops gives 4 points and any other leg gives 2.
		locations.add(leg.getDeparture().getLocation().getCoordinates());
		if (leg instanceof Journey) {
			Journey journey = (Journey) leg;
			for (int j = 1; j < journey.getStopCount() - 1; j++) {
				locations.add(journey.getStop(j).getLocation().getCoordinates());
			}
		}
		locations.add(leg.getArrival().getLocation().getCoordinates());
		polylines.add(new RoutePolyline(locations, hasWidth(leg) ? getSectionWidth(leg) : 0, color));
	}

	protected boolean isCancelledSection(Leg section) {
		return section.hasPolyline() && (AppConfig.getInstance2().isRealGraphUsed() || section instanceof GisLocation);
	}

	protected int getSectionColor(Leg section) {
		// Color comes from the product icon data of the leg.
		return new ProductIcons(appContext.getContext(), section).getColor2();
	}

	protected int getSectionWidth(Leg section) {
		// The value passed as width is the product's text color value, or routeColor when that
		// value is 0.
		int color = new ProductIcons(appContext.getContext(), section).getTextColorValue();
		return (color == 0) ? routeColor : color;
	}

	public Connection getJourney() {
		return journey;
	}
}
