/*
 * Turns map events into live map actions: plan events store the visible area and zoom and trigger
 * a request, category events on a train open its flyout or a chooser for overlapping trains, and
 * layer events clear the selection. A selection is recorded in the controller's selectedKey and
 * shown through updateLoop.refresh; the chooser passes the picked marker to
 * TrainChooseClickListener, which does the same.
 */
package de.talnolor.maps.hints;

import android.app.AlertDialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.ViewConfiguration;
import android.widget.SimpleAdapter;

import de.talnolor.android.vvw.R;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.JourneyAccess;
import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.flyout.TrainFlyout;
import de.talnolor.maps.layer.JourneyLayer;
import de.talnolor.maps.layer.LayerParams;
import de.talnolor.maps.layer.PointLayer;
import de.talnolor.maps.listener.MapListenerAdapter;
import de.talnolor.maps.marker.MapMarker;
import de.talnolor.util.ProductIcons;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class LiveMapEventHandler extends MapListenerAdapter {

	final LiveMapController controller;

	LiveMapEventHandler(LiveMapController ctl) {
		this.controller = ctl;
	}

	/**
	 * With fewer than two points the previous area is kept, but zoom is still updated and a
	 * request triggered while enabled.
	 */
	@Override
	public void onPlanEvent(@NonNull LayerParams params) {
		GeoPoint[] points = params.getPoints();
		if (points != null && points.length >= 2) {
			// The filter state gets the points first; it only moves the camera while a selection
			// is pending.
			controller.requestHelper.setProducts(points);
			controller.products = points;
		}
		// current zoom
		controller.zoomLevel = params.getZoom();
		if (controller.isEnabled()) {
			controller.touchLoop.trigger();
		}
	}

	@Override
	public void onCategoryEvent(@NonNull JourneyLayer params) {
		LiveMapMarker selected = findMarkerFor(params.getJourney());
		// With multi-train click, every marker within touch slop of the tapped train counts: one
		// opens its flyout, several open a chooser, and none (a tap that matched no marker) closes
		// the flyout and clears the selection.
		if (controller.mapFragment.attachToDialog().getLiveMap() != null
				&& controller.mapFragment.attachToDialog().getLiveMap().getMultiTrainClick()) {
			List<LiveMapMarker> markers = collectNearby(selected);
			if (markers.size() == 1) {
				LiveMapMarker mr = markers.get(0);
				controller.mapFragment.showFlyout(new TrainFlyout(controller.appEnv, mr, controller.mapFragment,
						controller.productIcons, controller.flyoutState));
				controller.selectedKey = controller.trainKey(markers.get(0).getStation());
			} else if (markers.size() > 1) {
				showChooser(markers);
			} else {
				controller.mapFragment.showFlyout((de.talnolor.maps.flyout.Flyout) null);
				controller.clearSelection();
			}
		} else {
			// Without multi-train click the flyout opens only when the journey has a live marker;
			// otherwise the selection is cleared.
			if (params.getJourney() != null && selected != null) {
				controller.mapFragment.showFlyout(new TrainFlyout(controller.appEnv, selected, controller.mapFragment,
						controller.productIcons, controller.flyoutState));
				// Same key that findMarkerFor looked up, so it matches the marker just found.
				controller.selectedKey = controller.trainKey(params.getJourney());
			} else {
				controller.mapFragment.showFlyout((de.talnolor.maps.flyout.Flyout) null);
				controller.clearSelection();
			}
		}
		// Runs in every branch; on the empty paths clearSelection has already refreshed once.
		controller.updateLoop.refresh();
	}

	/**
	 * Looks up the marker by trainKey; null when the journey or its reference is missing or no
	 * marker exists yet.
	 */
	private LiveMapMarker findMarkerFor(JourneyAccess c) {
		if (c != null && c.getReference() != null) {
			MapMarker marker = controller.markers.get(controller.trainKey(c));
			return marker != null ? marker.getLocation() : null;
		}
		return null;
	}

	/**
	 * Returns the given marker first, then other markers whose train position at the request time
	 * falls inside a square of plus or minus touch slop pixels around it; empty for a null marker,
	 * and only the marker itself when its own point can't be placed on screen.
	 */
	private List<LiveMapMarker> collectNearby(LiveMapMarker marker) {
		List<LiveMapMarker> sel = new LinkedList<LiveMapMarker>();
		if (marker != null) {
			long now = controller.trainData != null ? controller.trainData.getMillis() : new DateTime().getMillis();
			Iterator<MapMarker> mir = controller.markers.values().iterator();
			sel.add(marker); // always contains self
			// touch bounds
			GeoPoint point = marker.getStation().findPoint(now, null, true);
			Point cache = point != null ? controller.mapView.toScreenPoint(point, null) : null;
			if (cache != null) {
				// Example: slop 16 at (100,200) gives Rect(84,184,116,216); Rect.contains includes
				// left and top but not right and bottom, so a train at (116,200) is outside.
				int pad = ViewConfiguration.get(controller.appEnv.getContext()).getScaledTouchSlop();
				Rect hitBounds = new Rect(cache.x - pad, cache.y - pad, cache.x + pad, cache.y + pad);
				while (mir.hasNext()) {
					MapMarker mx = mir.next();
					if (mx.getLocation() != null && mx.getLocation().getStation() != null) {
						LiveMapMarker next = mx.getLocation();
						// avoid double insert
						if (next.getStation() != marker.getStation()) {
							point = next.getStation().findPoint(now, null, true);
							cache = point != null ? controller.mapView.toScreenPoint(point, null) : null;
							boolean collides = cache == null ? false : hitBounds.contains(cache.x, cache.y);
							if (collides) {
								sel.add(next);
							}
						}
					}
				}
			}
		}
		return sel;
	}

	/**
	 * Any layer event leaves historic mode by clearing the field directly, clears the selection
	 * and closes the flyout.
	 */
	@Override
	public void onLayerEvent(@NonNull PointLayer params) {
		controller.clearSelection();
		controller.historicMode = false;
		controller.mapFragment.showFlyout((de.talnolor.maps.flyout.Flyout) null);
	}

	/**
	 * Builds one row per marker in list order, so the dialog's position maps straight into mrs for
	 * TrainChooseClickListener.
	 */
	private void showChooser(List<LiveMapMarker> mrs) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(controller.appEnv.getContext());
		List<Map<String, String>> data = new LinkedList<Map<String, String>>();
		for (LiveMapMarker mr : mrs) {
			JourneyAccess train = mr.getStation();
			Map<String, String> cache = new HashMap<String, String>();
			// SimpleAdapter binds strings, so the icon resource id is stored as decimal text and
			// the adapter turns it back into an image resource.
			cache.put("img",
					"" + ProductIcons.forProduct(controller.appEnv.getContext(), train.getProductClass()).getIconResId());
			cache.put("txt", "" + train.getName());
			data.add(cache);
		}
		String[] from = new String[] { "img", "txt" };
		int[] to = new int[] { R.id.livemap_trainchoose_list_icon,
				R.id.livemap_trainchoose_list_text };
		SimpleAdapter sa = new SimpleAdapter(controller.appEnv.getContext(), data,
				R.layout.haf_livemap_trainchoose_list_item, from, to);
		dialog.setAdapter(sa, new TrainChooseClickListener(this, mrs)).setCancelable(true).create()
				.show();
	}
}
