/*
 * Collects map markers for the visible area on a background thread. prepareFilters turns each
 * enabled quick selection item whose layer applies at the current zoom into request options. Plain
 * product and POI layers go into productFilters for one station lookup, while layers of a location
 * group with a URL or alternative provider go into poiFilters and are fetched group by group. run
 * merges both result sets into MapItems through buildOverlays and reports through the
 * LayerDataCallback. A caller may call prepareFilters before start to learn whether there is
 * anything to fetch; otherwise run calls it itself.
 */
package de.talnolor.maps.hint;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.data.h.options.RequestOptions;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.convert.LocationConverter;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.main.StationLookup;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.StationMarkerType;
import de.talnolor.maps.pojo.LocationGroup;
import de.talnolor.maps.pojo.LocationLayer;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.util.MobilityMapUtils;
import de.talnolor.util.StationIconFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LayerDataFetcher extends Thread {
    private Vector<Location2> results;
    private LayerDataCallback callback;
    /**
     * Set by interrupt and read through isInterrupted, so a cancel stays visible even if the
     * thread's interrupt status is later cleared.
     */
    private boolean cancelled;
    private AppEnvironment context;
    /**
     * Two opposite corners of the visible area in either order; each user sorts them into min and
     * max.
     */
    private GeoPoint[] bbox;
    /**
     * Captured once at construction; the filters and URL templates use this value.
     */
    private float zoom;
    private QuickSelectionManager settings;
    private boolean filterEnabled;
    /**
     * Keyed by DEFAULT or a layer's filter attribute; all entries go into a single StationLookup
     * request.
     */
    private Map<String, RequestOptions> productFilters;
    /**
     * Keyed by location group id; each entry drives one fetchGroupData call.
     */
    private Map<String, RequestOptions> poiFilters;
    private MapConfig mapConfig;

    public LayerDataFetcher(@NonNull AppEnvironment app, @NonNull LayerDataCallback callback, @NonNull MapConfig mapConfig, @NonNull QuickSelectionManager qs) {
        this(app, callback, mapConfig, qs, qs.getMapLayers(), true);
    }

    public LayerDataFetcher(@NonNull AppEnvironment app, @NonNull LayerDataCallback callback, @NonNull MapConfig mapConfig, @NonNull QuickSelectionManager qs, @NonNull GeoPoint[] geoPoints, boolean filtered) {
        context = app;
        this.callback = callback;
        this.mapConfig = mapConfig;
        settings = qs;
        zoom = qs.getZoomLevel();
        bbox = geoPoints;
        filterEnabled = filtered;
    }

    @Override
    public void interrupt() {
        super.interrupt();
        cancelled = true;
    }

    @Override
    public boolean isInterrupted() {
        return super.isInterrupted() || cancelled;
    }

    /**
     * Rebuilds both filter maps and the results list from scratch, so a second call discards
     * earlier state. Returns true when there is a group filter or a product filter with a non-zero
     * result count; otherwise it reports a null result to the callback at once and returns false.
     */
    public boolean prepareFilters() {
        boolean hasFilters = false;
        productFilters = new HashMap<>();
        results = new Vector<>();
        poiFilters = new HashMap<>();
        for (QuickSelectionGroup quickSelectionGroup : this.mapConfig.getMobilityMap().getQuickSelectionGroup()) {
            for (QuickSelectionItem quickSelectionItem : quickSelectionGroup.getQuickSelectionItem()) {
                // Items whose minimum zoom is above the captured zoom are skipped, for example
                // minimum 15 at zoom 14.5.
                if (quickSelectionItem.getLayerRef() != null && (quickSelectionItem.getLayerRef().getMinZoomlevel() == null || ((float) quickSelectionItem.getLayerRef().getMinZoomlevel().intValue()) <= this.zoom)) {
                    if (settings.isItemEnabled(quickSelectionItem)) {
                        RequestOptions requestOptions;
                        List directions;
                        List directionList;
                        RequestOptions groupFilter;
                        // Product layers without a filter attribute share the DEFAULT filter and
                        // their masks are OR-ed, so masks 1 and 4 give 5.
                        if (quickSelectionItem.getLayerRef().getProductMask() != null && TextUtils.isEmpty(quickSelectionItem.getLayerRef().getFilterAttribute()) && !hasLayer(quickSelectionItem.getLayerRef().getId())) {
                            requestOptions = getOrCreateFilter("DEFAULT", true);
                            requestOptions.setProductMask(requestOptions.getProductMask() | quickSelectionItem.getLayerRef().getProductMask().intValue());
                        } else if (quickSelectionItem.getLayerRef().getProductMask() != null && !TextUtils.isEmpty(quickSelectionItem.getLayerRef().getFilterAttribute()) && !hasLayer(quickSelectionItem.getLayerRef().getId())) {
                            // A product layer with a filter attribute gets a filter named after
                            // it, and the attribute is also appended to that filter's direction
                            // list.
                            requestOptions = getOrCreateFilter(quickSelectionItem.getLayerRef().getFilterAttribute(), true);
                            requestOptions.setProductMask(requestOptions.getProductMask() | quickSelectionItem.getLayerRef().getProductMask().intValue());
                            directions = requestOptions.getDirectionFilter();
                            if (directions == null) {
                                directionList = new LinkedList();
                            } else {
                                directionList = directions;
                            }
                            directionList.add(quickSelectionItem.getLayerRef().getFilterAttribute());
                            requestOptions.setDirectionFilter(directionList);
                        } else if (quickSelectionItem.getLayerRef().getPoiCategory() != null && !quickSelectionItem.getLayerRef().getPoiCategory().isEmpty() && !hasLayer(quickSelectionItem.getLayerRef().getId())) {
                            // POI layers outside any URL or provider group add their category to
                            // the shared DEFAULT filter.
                            getOrCreateFilter("DEFAULT", true).addPoiCategory(quickSelectionItem.getLayerRef().getPoiCategory());
                        } else if (hasLayer(quickSelectionItem.getLayerRef().getId())) {
                            // Group-served layers are collected per group; the filter is built
                            // with global false, so it stays out of the product lookup and lives
                            // only in poiFilters.
                            String filterGroupId = findGroupIdForLayer(quickSelectionItem.getLayerRef().getId());
                            if (filterGroupId != null) {
                                groupFilter = this.poiFilters.get(filterGroupId);
                                if (groupFilter == null) {
                                    groupFilter = getOrCreateFilter(filterGroupId, false);
                                }
                                if (!(quickSelectionItem.getLayerRef().getPoiCategory() == null || quickSelectionItem.getLayerRef().getPoiCategory().isEmpty())) {
                                    groupFilter.addPoiCategory(quickSelectionItem.getLayerRef().getPoiCategory());
                                }
                                this.poiFilters.put(filterGroupId, groupFilter);
                            }
                        }
                    }
                }
            }
        }
        // An empty poiFilters plus product filters that all report a result count of zero mean
        // there is nothing to request.
        boolean noResults = this.poiFilters.isEmpty();
        for (Map.Entry<String, RequestOptions> entry : this.productFilters.entrySet()) {
            if (entry.getValue().getResultCount() != 0) {
                noResults = false;
            }
        }
        if (noResults) {
            this.callback.onResult(null);
        }
        if (!noResults) {
            hasFilters = true;
        }
        return hasFilters;
    }

    @Override
    public void run() {
        // Locks on the runtime class object, so runs of fetchers of the same class happen one
        // after another.
        synchronized (getClass()) {
            if (isInterrupted()) {
                callback.onCancelled();
            } else {
                Vector<Location2> vector;
                // Skips preparation when the caller already ran prepareFilters, keeping the
                // filters it built.
                if (poiFilters == null) {
                    prepareFilters();
                }
                Iterator<Map.Entry<String, RequestOptions>> it = poiFilters.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, RequestOptions> entry = it.next();
                    results.addAll(fetchGroupData(entry.getKey(), entry.getValue()));
                }
                try {
                    // All product filters go out in one lookup; an empty map passes an empty
                    // array.
                    vector = StationLookup.requestLocationsByOptions(context.getContext(), new HttpFetcher(context.getContext()), productFilters.values().toArray(new RequestOptions[productFilters.size()]));
                    Vector<MapItem> mapItems = new Vector<>();
                    // Station results are added before group results, so they come first in the
                    // list.
                    buildOverlays(vector, mapItems);
                    buildOverlays(results, mapItems);
                    // Checked again after the network work, so an interrupt during fetching ends
                    // in onCancelled instead of a result.
                    if (isInterrupted()) {
                        callback.onCancelled();
                    } else {
                        callback.onResult(new Vector<MapItem>(mapItems));
                    }
                } catch (Exception e) {
                    // A failure in the lookup or in marker building is logged and reported as
                    // onFailure; no partial list is delivered.
                    Log.d("JsonTask", "data could not be fetched", e);
                    callback.onFailure();
                }
            }
        }
    }

    /**
     * With global true, returns the filter stored under name or creates and stores one; with
     * global false, it builds a new filter each time that the caller must keep.
     */
    private RequestOptions getOrCreateFilter(@NonNull String name, boolean global) {
        RequestOptions requestOptions;
        if (!global || productFilters == null || !productFilters.containsKey(name)) {
            // Sorting lets the corners come in either order: corners (y 5, x 9) and (y 2, x 3)
            // give bounds from (2, 3) to (5, 9).
            int minY = Math.min(this.bbox[0].getY(), this.bbox[1].getY());
            int maxY = Math.max(this.bbox[0].getY(), this.bbox[1].getY());
            int minX = Math.min(this.bbox[0].getX(), this.bbox[1].getX());
            int maxX = Math.max(this.bbox[0].getX(), this.bbox[1].getX());
            requestOptions = new RequestOptions();
            requestOptions.setBounds(new GeoPoint(minY, minX), new GeoPoint(maxY, maxX));
            // Zoom is truncated, so 14.7 becomes 14.
            requestOptions.setZoom((int) this.zoom);
            requestOptions.setFilterEnabled(filterEnabled);
            requestOptions.setRefresh(true);
            requestOptions.setTimeFilter(settings.getTime());
            if (global && productFilters != null) {
                productFilters.put(name, requestOptions);
            }
        } else {
            requestOptions = productFilters.get(name);
        }
        return requestOptions;
    }

    /**
     * Only groups with a URL or alternative provider count; findGroupIdForLayer uses the same
     * test, so it finds a group for each id this accepts.
     */
    private boolean hasLayer(@NonNull String id) {
        for (LocationGroup locationGroup : mapConfig.getMobilityMap().getLocationGroup()) {
            if (!TextUtils.isEmpty(locationGroup.getUrl()) || !TextUtils.isEmpty(locationGroup.getAlternativeProvider())) {
                for (LocationLayer layer : locationGroup.getLocationLayer()) {
                    if (layer.getId().equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private String findGroupIdForLayer(@NonNull String id) {
        for (LocationGroup locationGroup : mapConfig.getMobilityMap().getLocationGroup()) {
            if (!TextUtils.isEmpty(locationGroup.getUrl()) || !TextUtils.isEmpty(locationGroup.getAlternativeProvider())) {
                for (LocationLayer layer : locationGroup.getLocationLayer()) {
                    if (layer.getId().equals(id)) {
                        return locationGroup.getId();
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null list adds nothing. With VIEW_MODE enabled a popup bitmap is tried first as a BUBBLE
     * marker; if that is off or yields null, the station icon is used as a NORMAL marker.
     */
    private void buildOverlays(Vector<Location2> locations, @NonNull Vector<MapItem> output) {
        if (locations != null) {
            for (Location2 station : locations) {
                StationMarkerType stationMarkerType = StationMarkerType.BUBBLE;
                Bitmap bitmap = null;
                if (settings.isLayerEnabled("VIEW_MODE")) {
                    bitmap = MobilityMapUtils.createPopupBitmap(context.getContext(), station);
                }
                if (bitmap == null) {
                    // Reads the manager's current zoom level, not the value captured at
                    // construction.
                    bitmap = new StationIconFactory(context.getContext(), station).getBitmapForZoom(settings.getZoomLevel());
                    stationMarkerType = StationMarkerType.NORMAL;
                }
                output.add(new MapItem(station, bitmap, stationMarkerType));
            }
        }
    }

    // Loads the locations of a group, either from its alternative provider or from its URL
    private Vector<Location2> fetchGroupData(@NonNull String groupId, @NonNull RequestOptions options) {
        // Returns the locations of the first group with this id that produces data; groups that
        // fail or are reached after an interrupt fall through, and an empty vector results when
        // none succeeds.
        Vector vector;
        int minY = Math.min(bbox[0].getY(), bbox[1].getY());
        int maxY = Math.max(bbox[0].getY(), bbox[1].getY());
        int minX = Math.min(bbox[0].getX(), bbox[1].getX());
        int maxX = Math.max(bbox[0].getX(), bbox[1].getX());
        for (LocationGroup locationGroup : mapConfig.getMobilityMap().getLocationGroup()) {
            if (!TextUtils.isEmpty(locationGroup.getAlternativeProvider()) && !isInterrupted() && locationGroup.getId().equals(groupId)) {
                TileSource provider = ProviderRegistry.getInstance().getProvider(locationGroup.getAlternativeProvider());
                // A group found through its alternative provider does not fall back to its URL; a
                // missing provider just continues the loop.
                if (provider == null) {
                    continue;
                }
                List tiles = provider.getTiles(context.getContext(), options);
                // A null tile list becomes an empty vector, which still ends the search.
                vector = tiles != null ? new Vector(tiles) : new Vector();
            } else {
                if (TextUtils.isEmpty(locationGroup.getUrl()) || isInterrupted() || !locationGroup.getId().equals(groupId)) {
                    continue;
                }
                // Fills the URL template; zoom 12.9 becomes 12 and the bbox values are the sorted
                // corners.
                String url = locationGroup.getUrl().replace("$(z)", "" + (int) zoom).replace("$(bbox_minx)", "" + minX).replace("$(bbox_miny)", "" + minY).replace("$(bbox_maxx)", "" + maxX).replace("$(bbox_maxy)", "" + maxY);
                String localizedUrl = UrlBuilder.localizeUrl(context.getContext(), url);
                // The $(layer) placeholder gets the options' via names joined by +, so names a and
                // b give a+b; with no names it becomes empty.
                if (localizedUrl.contains("$(layer)")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    Iterator it = options.getViaNames() != null ? options.getViaNames().iterator() : null;
                    String separator = "";
                    while (it != null) {
                        if (!it.hasNext()) {
                            break;
                        }
                        stringBuilder.append(separator).append((String) it.next());
                        separator = "+";
                    }
                    localizedUrl = localizedUrl.replace("$(layer)", stringBuilder.toString());
                }
                try {
                    // The request is sent only while not interrupted; a null result or a later
                    // interrupt moves on to the next group.
                    HCIResult result = !isInterrupted() ? new HciClient(context.getContext()).executeUrl(new HttpFetcher(context.getContext()), localizedUrl, new LayerRequestCallback(this)) : null;
                    if (result == null || isInterrupted()) {
                        continue;
                    }
                    vector = new LocationConverter().convertResult(result, true);
                } catch (Exception e) {
                    Log.d("JsonTask", "special data could not be fetched", e);
                    continue;
                }
            }
            return vector;
        }
        vector = new Vector();
        return vector;
    }
}
