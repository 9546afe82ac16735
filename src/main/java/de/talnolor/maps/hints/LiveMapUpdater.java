/*
 * Runs the live map request loop until stop: each pass turns the visible area, or with a selected
 * train or connection the configured bounding box, into a trip request with time window, product
 * and realtime filters, fetches positions and reconciles them with the controller's markers.
 * Marker changes are posted to the main-thread handler as add, update and remove tasks rather than
 * made here. Each pass ends with a wait of up to 10 s, or 1 s when an update was requested before
 * the wait starts.
 */
package de.talnolor.maps.hints;

import de.talnolor.android.vvw.R;
import de.talnolor.data.DateTime;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.h.params.TripRequestParams;
import de.talnolor.fetch.ConnectionLoader;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.hint.TrinasState;
import de.talnolor.maps.icon.IconResult;
import de.talnolor.maps.marker.MapMarker;
import de.talnolor.maps.pojo.BoundingBox;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.StringCodec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class LiveMapUpdater implements Runnable {

	final LiveMapController controller;
	/**
	 * Checked inside the loop, so a stop skips processing of a response that arrives afterwards
	 * and ends the loop after the current wait.
	 */
	private volatile boolean stopped;
	private volatile boolean updateRequested;

	LiveMapUpdater(LiveMapController ctl) {
		controller = ctl;
	}

	public void run() {

		while (!stopped) {
			// Without two area points the pass does nothing and goes straight to the wait.
			if (controller.products == null || controller.products.length < 2) {
				// wait for a valid products rectangle
			} else {
				// With a selection the dialog's max bounding box is preferred, then its normal
				// box; otherwise, or if neither exists, bounds come from the first two area
				// points, e.g. (x 10, y 50) and (x 12, y 48) give lat 48..50 and lon 10..12.
				BoundingBox box = null;
				if (controller.requestHelper.hasData()) {
					MapConfig layerConfig = controller.mapFragment.attachToDialog();
					if (layerConfig != null && layerConfig.getBoundingBoxMax() != null) {
						box = layerConfig.getBoundingBoxMax();
					}
					if (box == null && layerConfig != null && layerConfig.getBoundingBox() != null) {
						box = layerConfig.getBoundingBox();
					}
				}
				// build geo restriction
				int minLat = box != null ? box.getMinLatitude() : Math.min(controller.products[0].getY(),
						controller.products[1].getY());
				int maxLat = box != null ? box.getMaxLatitude() : Math.max(controller.products[0].getY(),
						controller.products[1].getY());
				int minLon = box != null ? box.getMinLongitude() : Math.min(controller.products[0].getX(),
						controller.products[1].getX());
				int maxLon = box != null ? box.getMaxLongitude() : Math.max(controller.products[0].getX(),
						controller.products[1].getX());

				// request start date
				long now = controller.trainData != null ? controller.trainData.getMillis() : new DateTime().getMillis();

				// request builder
				TripRequestParams params = new TripRequestParams();
				params.setBounds(minLon, maxLon, minLat, maxLat);
				params.setMaxResults(256);
				// The request carries trainData, which may be null, while now is stamped on every
				// returned journey and used for their positions.
				params.setDateTime(controller.trainData);

				// update data span
				params.setTimeSpan(controller.requestDetail * 30 * 1000);
				// With requestDetail 2 the span is 60000 ms and the step 10000 ms.
				params.setTimeStep(controller.requestDetail * 5 * 1000);

				// add available filters
				if (!controller.requestHelper.hasData()) {
					// filter by categories
					int filter = controller.productFilter.getProductBits();
					filter &= controller.productFilter.getProductBitsForZoom(controller.zoomLevel);
					if (filter == 0) {
						controller.mapFragment.showNotification(R.string.haf_error_livemap_check_filter);
					}
					params.setProductFilter(StringCodec.toReversedBinary(filter));
				}
				params.setZugPosMode(controller.productFilter.getZugPosMode());

				// Deactivated trains-without-realtime means realtime only; any other state allows
				// trains without realtime.
				params.setRealtimeOnly(controller.productFilter.getTrinasState() == TrinasState.Deactivated ? true : false);

				// Adds the selected departure and connection; with no selection both are set to
				// null.
				controller.requestHelper.applyFilters(params);

				// check availability
				if (!AndroidUtils.isNetworkAvailable(controller.appEnv.getContext())) {
					// Being offline only warns; the fetch below is still attempted.
					controller.mapFragment.showNotification(R.string.haf_error_code_DEVICE_OFFLINE);
				}

				// send request
				List<JourneyAccess> routes = ConnectionLoader.fetchRoutes(controller.appEnv.getContext(), params,
						new HttpFetcher(controller.appEnv.getContext()), null);

				// process response
				if (!stopped && routes != null) {
					// collect updates
					Map<String, MapMarker> classMap = new HashMap<String, MapMarker>(controller.markers);
					// process, new entries get appended, existing get updated
					Iterator<JourneyAccess> dir = routes.iterator();
					// classMap starts as a copy of all current markers, and each returned train
					// removes its key, so whatever remains afterwards is absent from the response
					// and gets removed below.
					while (dir.hasNext()) {
						JourneyAccess c = dir.next();
						c.setRequestTime(now);
						controller.requestHelper.addTrain(c, now);
						// Breaking on disable leaves the unprocessed trains' keys in classMap, so
						// the pass below posts removals for them too unless stopped.
						if (stopped || !controller.enabled) {
							break;
						}

						// Selection is compared by key, so an existing marker's selected look
						// follows selectedKey on every pass.
						String classKey = controller.trainKey(c);
						// already active => mark as seen
						classMap.remove(classKey);
						// get direct reference to marker
						MapMarker cmr = controller.markers.get(classKey);
						// check if this element is currently selected
						boolean sel = controller.selectedKey != null && controller.selectedKey.equals(classKey) ? true
								: false;

						// process data
						if (cmr != null) {
							// update present coords
							cmr.getLocation().setStation(c);
							// trigger if selection state changed
							cmr.setSelected(sel, controller.appEnv.getContext());
							// test for potential resource update
							int oldHash = cmr.getLocation().getState();
							// A state of 0 skips the icon check entirely.
							if (oldHash != 0) {
								LiveMapProduct prod = cmr.getLocation().getProduct();
								int newHash = controller.productIcons.computeIconHash(prod, c);
								// check icon change
								if (oldHash != newHash) {
									// Only a changed hash rebuilds the icon; the new hash is
									// stored at once on this thread while MarkerUpdateTask swaps
									// the icon later on the main thread.
									IconResult new_ = controller.productIcons.resolveIcon(prod, c,
											false,
											controller.requestHelper.hasConnection());
									controller.handler.post(new MarkerUpdateTask(this, new_, cmr));
									// apply updated state id
									cmr.getLocation().setState(newHash);
								}
							}
						} else {
							// allocate product mapping
							LiveMapProduct prod = controller.productIcons.findProduct(c);
							// Trains without a product mapping, with a disabled product or without
							// a resolvable icon get no marker this pass and are tried again on the
							// next.
							if (prod != null && prod.getEnabled()) {
								IconResult icon = controller.productIcons.resolveIcon(prod, c, false,
										controller.requestHelper.hasConnection());
								// allocate new reference
								if (icon != null) {
									// The icon hash is kept with the marker so later passes can
									// detect icon changes.
									LiveMapMarker marker = new LiveMapMarker(c, icon.resourceId, icon.bitmap,
											R.drawable.haf_linelivemaparrow, null,
											R.drawable.haf_selected_train, null, icon.iconHash, prod);
									// insert marker on the main thread
									controller.handler.post(new MarkerAddTask(this, marker, c, sel, classKey));
								}
							}
						}
					}
					// handle deleted elements, i.e. markers not covered by this request window
					Iterator<Map.Entry<String, MapMarker>> dit = classMap.entrySet().iterator();
					// Each key left in classMap gets a removal task; a stop ends this early.
					while (dit.hasNext() && !stopped) {
						Map.Entry<String, MapMarker> entry = dit.next();
						String classKey = entry.getKey();
						MapMarker cmr = entry.getValue();
						JourneyAccess c = cmr.getLocation().getStation();
						controller.handler.post(new MarkerRemoveTask(this, c, classKey));
					}

					// center camera on filtered trains if needed
					controller.requestHelper.publishProducts();
					controller.updateLoop.refresh();
				}
			}

			// preserve cpu
			try {
				// wait releases this object's monitor; a notify on it ends the wait early.
				synchronized (this) {
					if (updateRequested) {
						this.wait(1000); // force fast updates
					} else {
						this.wait(10000);
					}
				}
			} catch (InterruptedException e) {
			}
			// reset flag
			updateRequested = false;
		}
	}

	public void stop() {
		stopped = true;
	}

	/**
	 * Only sets the flag: it shortens the wait that starts after the current pass, and is cleared
	 * once that wait ends.
	 */
	public void requestUpdate() {
		updateRequested = true;
	}

}
