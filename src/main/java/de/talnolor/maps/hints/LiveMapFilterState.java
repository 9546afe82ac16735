/*
 * Holds the connection or departure the live map is filtered to and centres the camera on them:
 * setFilters records the selection and marks it pending, LiveMapUpdater passes each returned train
 * through addTrain and then calls publishProducts, which frames the visible area plus those
 * positions once and clears pending. applyFilters copies the selection into each request.
 */
package de.talnolor.maps.hints;

import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.h.params.TripRequestParams;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.view.LiveMapButton;

import java.util.LinkedList;
import java.util.List;

class LiveMapFilterState {

	final LiveMapController controller;
	private Departure departure;
	private Connection connection;
	private GeoPoint[] products;
	private List<GeoPoint> extraPoints;
	/**
	 * True from a setFilters with an active selection until the camera has been moved once.
	 */
	private volatile boolean pending;
	private LiveMapButton button;

	LiveMapFilterState(LiveMapController ctl) {
		controller = ctl;
		extraPoints = new LinkedList<GeoPoint>();
	}

	/**
	 * Ignored without a selection; otherwise replaces the area and tries to publish.
	 */
	public void setProducts(GeoPoint[] points) {
		if (!hasData()) {
			return;
		}
		products = points;
		publishProducts();
	}

	/**
	 * Positions pile up across update passes until publishProducts succeeds; trains with no point
	 * at that time are skipped.
	 */
	public void addTrain(JourneyAccess t, long time) {
		if (!pending || !hasData()) {
			return;
		}
		if (t == null) {
			return;
		}
		GeoPoint pos = t.findPoint(time, null, true);
		if (pos != null) {
			extraPoints.add(pos);
		}
	}

	public void publishProducts() {
		if (!pending || !hasData()) {
			return;
		}

		GeoPoint[] cp = products;
		List<GeoPoint> ex = extraPoints;

		// Publishing waits until both a two-point area and at least one train position exist, so
		// pending stays set and later passes retry.
		if (cp == null || cp.length < 2 || ex == null || ex.size() <= 0) {
			return;
		}

		// build unified array
		GeoPoint[] ext = new GeoPoint[cp.length + ex.size()];
		for (int i = 0; i < cp.length; ++i) {
			ext[i] = cp[i];
		}

		// insert extra points
		int count = cp.length;
		for (GeoPoint ePoint : ex) {
			if (count < ext.length) {
				ext[count++] = ePoint;
			}
		}

		// center camera if needed
		if (ext != null && ext.length > 0) {
			controller.mapFragment.moveCamera(new CameraBuilder() //
					.setPoints(ext) //
					.setAnimated(true));
		}

		// complete
		pending = false;
	}

	public void setButton(LiveMapButton btn) {
		this.button = btn;
	}

	public void setFilters(Connection c, Departure d) {
		// && binds tighter than ||: active when a connection is given and connection filtering is
		// on, or a departure is given and journey filtering is on.
		boolean active = c != null && hasConnectionFilter() || d != null && hasJourneyFilter();
		pending = active;
		extraPoints.clear();
		products = null;
		// keep filters only while active
		this.connection = !active ? null : c;
		this.departure = !active ? null : d;
		if (hasConnectionFilter() || hasJourneyFilter()) {
			// enable live map only if it is enabled and a filter is active
			controller.setEnabled(!isFilterEnabled() || !active ? false : true);
		}
		if (button != null) {
			button.update();
		}
	}

	public boolean hasConnectionFilter() {
		return controller.mapFragment.attachToDialog().getLiveMap() != null
				&& controller.mapFragment.attachToDialog().getLiveMap().getConnectionFilter();
	}

	public boolean hasJourneyFilter() {
		return controller.mapFragment.attachToDialog().getLiveMap() != null
				&& controller.mapFragment.attachToDialog().getLiveMap().getJourneyFilter();
	}

	private boolean isFilterEnabled() {
		return controller.mapFragment.attachToDialog().getLiveMap() != null
				&& controller.mapFragment.attachToDialog().getLiveMap().isEnabled();
	}

	/**
	 * setFilters clears both fields whenever the selection isn't active, so this is false until a
	 * matching selection is made.
	 */
	public boolean hasData() {
		return hasConnection() || departure != null;
	}

	public boolean hasConnection() {
		return connection != null;
	}

	public void applyFilters(TripRequestParams params) {
		params.setDeparture(departure);
		params.setConnection(connection);
	}

}
