/*
 * Keeps a vector of POIs shown as drawer markers and fetches them again whenever the view changes.
 * reload cancels any running fetch. It then either clears the markers (zoom under 14, map loading
 * or route mode) or starts a PoiSearchTask on a new thread. That task stores its fetcher in
 * loader, so the next reload or stop can cancel it, and passes its results to PoiAddTask on the UI
 * thread. Marker changes go through small Runnable tasks posted with runOnUiThread.
 */
package de.talnolor.android.map2.layer;

import de.talnolor.android.map2.MapController;
import de.talnolor.android.map2.MapPoint;
import de.talnolor.android.map2.MapScreen;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.ResourceStrings;

import java.util.HashMap;
import java.util.Vector;

/**
 * This layer displays all points of interests pulled from
 * the server
 */
public class PoiLayer extends MapLayer {
	Vector<Location2> pois;
	/**
	 * Volatile because the search thread writes it, while reload and stop read and cancel it from
	 * another thread.
	 */
	volatile HttpFetcher loader;

	/**
	 * PoiSearchTask sends each value as an extra POI query; the keys are not used there.
	 */
	HashMap<String, String> queries;

	boolean filtered = false;

	public PoiLayer(MapScreen mapView, AppEnvironment talnolorContext, MapController drawer) {
		super(mapView, talnolorContext, drawer);
		pois = new Vector<Location2>();
		queries = new HashMap<String, String>();
	}

	@Override
	public void start2() {
		super.start2();
		reload();
		showPois();
	}

	@Override
	public void stop() {
		super.stop();
		if (loader != null && !loader.isCancelled()) {
			loader.cancel();
		}
		clearPois(false);
	}

	@Override
	public void onViewChanged(int centerX, int centerY, float zoom, float yaw, float pitch) {
		super.onViewChanged(centerX, centerY, zoom, yaw, pitch);
		reload();
	}

	public void reload() {
		if (loader != null && !loader.isCancelled()) {
			loader.cancel();
		}

		if (drawer.getZoom() < 14 || mapView.isLoading() || mapView.isRouteMode()) {
			clearPois(false);
		} else {
			MapPoint center = drawer.getCenter();
			MapPoint[] corners = drawer.getVisibleBounds();

			if (context.getConfig().getBoolean("MAP_POI_SHOW_LOADING_INDICATOR", true)) {
				// display a loading label while loading the POIs
				mapView.showInfoBox(ResourceStrings.getString("POI_LOADING"));
			}

			new Thread(new PoiSearchTask(this, center, corners)).start();
		}
	}

	private void showPois() {
		if (isStarted()) {
			context.getTalnolorApp().runOnUiThread(new PoiRefreshTask(this));
		}
	}

	public void clearPois(boolean forever) {
		if (forever) {
			// With forever, only the list is cleared, at once and without removing drawer markers;
			// otherwise list and markers are cleared together later on the UI thread.
			pois.clear();
		} else {
			context.getTalnolorApp().runOnUiThread(new PoiClearTask(this));
		}
	}

	/**
	 * Shows the stations when they are hidden, hides them when shown.
	 */
	public void toggle() {
		if (isStarted()) {
			stop();
		} else {
			start2();
		}
	}

	public Vector<Location2> getPois() {
		// Returns a copy, so callers iterating it are not affected by later changes to pois.
		return new Vector<Location2>(pois);
	}

	public void setFiltered(boolean filter) {
		if (filter != filtered) {
			this.filtered = filter;

			if (filter) {
				Vector<Location2> remove = new Vector<Location2>();
				for (Location2 loc : pois) {
					// Type-1 entries leave the list now and lose their markers later on the UI
					// thread; turning the filter off instead posts a full reload.
					if (loc.getType() == 1) {
						remove.add(loc);
					}
				}

				pois.removeAll(remove);
				context.getTalnolorApp().runOnUiThread(new PoiRemoveTask(this, remove));

			} else {
				context.getTalnolorApp().runOnUiThread(new PoiReloadTask(this));
			}
		}
	}
}
