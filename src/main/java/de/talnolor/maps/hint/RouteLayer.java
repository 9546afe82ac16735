/*
 * Draws a single departure's route as one polyline with a marker for each stop. createItems uses
 * the route's own polyline when the real graph is used and one exists, and otherwise connects all
 * stop coordinates with straight segments. If the real graph is used but no polyline exists, the
 * route base is queued and the constructor schedules a LayerLoader, after which onLoaded rebuilds
 * the items.
 */
package de.talnolor.maps.hint;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.AppSettings;
import de.talnolor.data.Departure;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.RouteBase;
import de.talnolor.data.RouteGeometry;
import de.talnolor.data.Section;
import de.talnolor.maps.IndoorMapControl;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.StationMarkerType;
import de.talnolor.util.ProductIcons;

import java.util.Vector;

public class RouteLayer extends AbstractLayer {

	private Departure route;
	private Vector<RouteGeometry> sections;
	private boolean hideMarkers;

	public RouteLayer(AppEnvironment appContext, Departure route, IndoorMapControl mapView, boolean hideMarkers) {
		super(appContext, mapView);
		this.route = route;
		this.hideMarkers = hideMarkers;

		createItems();
		// Loading is only scheduled when createItems queued the route base.
		if (sections != null && sections.size() > 0) {
			setState(LoadState.LOADING);
			mapView.scheduleAction(R.string.haf_map_notification_loading, new LayerLoader(appContext, sections, this));
		}
	}

	@Override
	protected void createItems() {
		int i;
		polylines = new Vector<>();
		markers = new Vector<>();
		sections = new Vector<>();

		RouteBase rb = route.getRouteBase();
		boolean addPolyLine = rb.hasPolyline() && AppConfig.getInstance2().isRealGraphUsed();
		int color = new ProductIcons(appContext.getContext(), route).getColor2();
		if (!rb.hasPolyline() && AppConfig.getInstance2().isRealGraphUsed()) {
			sections.add(rb);
		}

		if (addPolyLine) {
			polylines.add(new RoutePolyline(rb.getPolyline(), getRouteColor(), color));
		}

		Vector<GeoPoint> polyPoints = new Vector<>();
		for (i = 0; i < rb.getStopCount(); i++) {
			int resIcon = R.drawable.haf_map_stop;
			StationMarkerType infoIconIndex = StationMarkerType.STOPOVER;
			// The first stop gets the start marker, the last the destination marker and the others
			// a stopover marker; a route with one stop gets only a start marker.
			if (i == 0) {
				resIcon = R.drawable.haf_location_start;
				infoIconIndex = StationMarkerType.START;
			} else if (i == rb.getStopCount() - 1) {
				resIcon = R.drawable.haf_location_target;
				infoIconIndex = StationMarkerType.DESTINATION;
			}
			Section section = rb.getStop(i);
			if (!hideMarkers) {
				// The hide-without-times setting applies to the start and destination markers too.
				if (!AppSettings.getInstance().isHideStopsWithoutTimes() || section.getDepartureTime() > 0 || section.getArrivalTime() > 0) {
					markers.add(new MapItem(section.getLocation(), resIcon, infoIconIndex));
				}
			}
			// The straight-line points include every stop, first and last too, whatever the marker
			// filtering.
			if (!addPolyLine)
				polyPoints.add(new GeoPoint(section.getLocation()));
		}

		if (!addPolyLine && polyPoints.size() > 0) {
			polylines.add(new RoutePolyline(polyPoints, getRouteColor(), color));
		}
	}

	private int getRouteColor() {
		int textColor = new ProductIcons(appContext.getContext(), route).getTextColorValue();
		// Falls back to the route background color when the product's text color value is 0.
		return (textColor == 0) ? appContext.getContext().getResources().getColor(R.color.haf_map_route_background) : textColor;
	}
}
