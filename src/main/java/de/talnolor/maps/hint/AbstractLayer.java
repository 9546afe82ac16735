/*
 * Base for map overlay layers that hold route polylines and markers: subclasses fill both in
 * createItems, and reload rebuilds them and hands the layer to the map view through setFloorPlan.
 * As a LoadCallback it tracks a LOADING or FINISHED state. Subclasses switch it to LOADING when
 * they schedule a loader, and only onLoaded triggers a rebuild.
 */
package de.talnolor.maps.hint;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.maps.IndoorMapControl;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.RoutePolyline;

import java.util.List;
import java.util.Vector;

/**
 * implements a default behaviour for creating and reloading layer overlay.
 */
public abstract class AbstractLayer implements LoadCallback {

	protected Vector<RoutePolyline> polylines;
	protected Vector<MapItem> markers;
	protected AppEnvironment appContext;
	/**
	 * Starts FINISHED, so a layer that never schedules a load is not reported as loading.
	 */
	private LoadState state = LoadState.FINISHED;
	private IndoorMapControl mapView;

	protected AbstractLayer(AppEnvironment appContext, IndoorMapControl mapView) {
		this.appContext = appContext;
		this.mapView = mapView;
	}

	protected abstract void createItems();

	@Override
	public void onError(ErrorInfo error) {
		state = LoadState.FINISHED;
	}

	@Override
	public void onLoaded() {
		state = LoadState.FINISHED;
		reload();
	}

	public void reload() {
		createItems();
		mapView.setFloorPlan(this);
	}

	public List<RoutePolyline> getPolylines() {
		return polylines;
	}

	public Vector<MapItem> getMarkers() {
		// return a copy of the collection
		return new Vector<MapItem>(markers);
	}

	public LoadState getState() {
		return state;
	}

	protected void setState(LoadState state) {
		this.state = state;
	}

	protected final IndoorMapControl getMapView() {
		return mapView;
	}
}
