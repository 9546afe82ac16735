/*
 * Base class for map overlays. The constructor rejects a null screen, environment or controller
 * with IllegalArgumentException. start2 and stop flip the started flag that isStarted reports. The
 * view, click, pick, attach and selection hooks do nothing unless a subclass overrides them.
 * Subclasses that override start2 or stop must call super so that the flag stays in step.
 */
package de.talnolor.android.map2.layer;

import android.view.ViewGroup;

import de.talnolor.android.map2.MapController;
import de.talnolor.android.map2.MapScreen;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;

public abstract class MapLayer {
	private boolean started=false;
	protected MapScreen mapView;
	protected AppEnvironment context;
	protected MapController drawer;

	protected MapLayer(MapScreen mapView, AppEnvironment context, MapController drawer) {
		if (mapView == null) {
			throw new IllegalArgumentException("mapview may not be null");
		}
		if (context == null) {
			throw new IllegalArgumentException("talnolorContext may not be null");
		}
		if (drawer == null) {
			throw new IllegalArgumentException("drawer may not be null");
		}

		this.mapView = mapView;
		this.context = context;
		this.drawer = drawer;
	}

	public void start2() {
		started=true;
	}

	public void stop() {
		started=false;
	}

	public boolean isStarted() {
		return started;
	}

	public void onViewChanged(int centerX, int centerY, float zoom, float yaw, float pitch) {
	}

	public void onMapClicked(int x, int y) { 
	}

	public void onPointPicked(int x, int y) {
	}

	public void onAttach(ViewGroup mapContainer) {
	}
	
	public void onSelection(ActionCommand selectedItem, TalnolorFragment callback) {
	}
}
