/*
 * Fetches indoor stations once, on a background thread, through a geo-position request to the
 * indoor HCI server, and keeps them as Location2 objects. On the UI thread, assignLocations copies
 * remark text from the raw result into each station by index and then redraws. Redrawing shows
 * only stations on the station plan's current level, and only at zoom 16.5 or more; from zoom 20
 * the markers carry name labels. Level changes and zoom threshold crossings trigger redraws. stop
 * cancels the fetch and removes all markers.
 */
package de.talnolor.android.map2.layer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.Toast;

import de.talnolor.android.map2.MapController;
import de.talnolor.android.map2.MapScreen;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Location2;
import de.talnolor.data.h.options.RequestOptions;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciServiceFactory;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_LocGeoPos;
import de.talnolor.hci.request.LocationRequestBuilder;
import de.talnolor.main.IntChangeListener;
import de.talnolor.tracking.ConnectionTracker;
import de.talnolor.util.ErrorMessages;
import de.talnolor.util.StationIconFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class IndoorStationLayer extends MapLayer implements ResultCallback,
        IntChangeListener {

    /**
     * Last zoom seen by onViewChanged; the value -1 makes the first call count as a change.
     */
    private float zoom = -1;
    /**
     * Fetcher of the latest request; stop() sets it to null so a result arriving later is dropped.
     */
    HttpFetcher searchTask = null;
    HCIResult searchResult = null;
    private List<HCILocation> locations = null;
    /**
     * A non-null value means the fetch already ran, so start2 only redraws.
     */
    ArrayList<Location2> stations = null;
    /**
     * Markers currently on the map, kept so they can all be removed together.
     */
    private ArrayList<Location2> shownStations = new ArrayList<Location2>();
    private StationPlanLayer stationPlan;

    public IndoorStationLayer(MapScreen mapView, AppEnvironment context,
                              MapController drawer, StationPlanLayer stationPlan) {
        super(mapView, context, drawer);
        this.stationPlan = stationPlan;
        // A level change in the station plan re-applies remarks and redraws only the stations of
        // the new level.
        stationPlan.addLevelListener(new StationPlanLayer.OnIndoorLevelChangedListener() {
            @Override
            public void onIndoorLevelChanged(StationPlanLayer.IndoorMap map) {
                assignLocations();
            }
        });
    }

    @Override
    public void start2() {
        if (!isIndoorEnabled()) {
            return;
        }
        // The fetch runs only while stations is null. Once results are stored, later starts only
        // redraw, even when a failed request left the list empty.
        if (stations == null) {
            new Thread(new Runnable() {

                public void run() {
                    Vector<Location2> locations = null;
                    // cancel a running request, this fetcher becomes the new last
                    // request
                    if (searchTask != null) {
                        searchTask.cancel();
                    }
                    // The new fetcher is published before the request, so stop() or a newer start
                    // can cancel it.
                    HttpFetcher fetcher = new HttpFetcher(context.getContext());
                    searchTask = fetcher;
                    Location2 pos = new Location2();
                    pos.setX(13365634);
                    pos.setY(52475970);
                    searchResult = null;
                    try {
                        {
                            List<String> mediumL = new ArrayList<String>();
                            mediumL.add("VI");
                            RequestOptions options = new RequestOptions();
                            options.setSearchType(6);
                            options.setOrigin(pos);
                            options.setMaxDistance(2000);
                            options.setViaNames(mediumL);
                            options.setWalkAllowed(false);
                            LocationRequestBuilder builder = HciServiceFactory.createDefaultService(context.getContext());
                            HCIRequest request = builder.createGeoPosRequest(options);
                            HciClient client = new HciClient(context.getContext(), "URL_HCI_SERVER_INDOOR");
                            searchResult = client.execute(fetcher, request, null);
                            locations = builder.getConverter()
                                    .toLocations(searchResult, false);
                        }
                    } catch (IllegalArgumentException e) {
                    } catch (TalnolorNetworkException e) {
                        // Any network error except code 8 is shown as a short toast on the UI
                        // thread; either way execution continues to the result check below.
                        if (e.getErrorCode() != 8) {
                            final String msg = ErrorMessages.getExceptionText(context.getContext(), e);
                            context.getTalnolorApp().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context.getContext(), msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    // Checks the field, not the local fetcher. After stop() it is null and nothing
                    // is stored, so stations stays null and the next start2 fetches again.
                    HttpFetcher task = searchTask;
                    if (task != null && !task.isCancelled()) {
                        if (IndoorStationLayer.this.stations == null) {
                            IndoorStationLayer.this.stations = new ArrayList<Location2>();
                        }
                        if (locations != null) {
                            IndoorStationLayer.this.stations.addAll(locations);
                        }
                        // assignLocations changes markers, so it is posted to the UI thread, and
                        // it is skipped when the activity is finishing.
                        if (!context.getTalnolorApp().isFinishing()) {
                            context.getTalnolorApp().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    assignLocations();
                                }
                            });
                        }
                    }
                }
            }).start();
        } else {
            showStations();
        }
    }

    /**
     * Cancels the fetch and clears its reference, then removes every shown marker; the fetched
     * stations are kept for the next start2.
     */
    @Override
    public void stop() {
        if (searchTask != null) {
            searchTask.cancel();
        }
        searchTask = null;
        removeShownStations();
    }

    @Override
    public void onSelection(ActionCommand command, TalnolorFragment fragment) {
        super.onSelection(command, fragment);
    }

    /**
     * Rebuilds locations from every result frame in order, so applyRemarks can pair station i with
     * location i. Each station is then marked type 102 and the stations are redrawn. Returns
     * without drawing when indoor is off or there is no result or no station.
     */
    public void assignLocations() {
        if (!isIndoorEnabled() || searchResult == null || stations == null || stations.isEmpty()) {
            return;
        }
        if (locations == null) {
            locations = new ArrayList<HCILocation>();
        }
        locations.clear();
        HCIServiceResult_LocGeoPos locationResult = null;
        // Each frame's result is cast to a geo-position result before its locations are collected.
        for (int i = 0; i < searchResult.getSvcResL().size(); i++) {
            locationResult = (HCIServiceResult_LocGeoPos) searchResult.getSvcResL().get(i)
                    .getRes();
            locations.addAll(locationResult.getLocL());
        }
        for (int i = 0; i < stations.size(); i++) {
            applyRemarks(i);
            stations.get(i).setType(102);
        }
        showStations();
    }

    // takes the text of the first UI/UT/UP info remark from the first result frame containing the location
    private void applyRemarks(int pos) {
        // Stations whose index is beyond the number of locations keep no remark text.
        if (searchResult == null || stations == null || locations == null
                || pos >= locations.size()) {
            return;
        }
        Location2 station = stations.get(pos);
        HCILocation location = locations.get(pos);
        List<HCIRemark> rem;
        for (HCIServiceResultFrame f : searchResult.getSvcResL()) {
            if (!((HCIServiceResult_LocGeoPos) f.getRes()).getLocL().contains(location)) {
                continue;
            }
            rem = ((HCIServiceResult_LocGeoPos) f.getRes()).getCommon().getRemL();
            boolean found = false;
            // Remark references are indexes into the frame's common remark list. The first info
            // remark with a matching code sets the postcode and ends the method.
            for (Integer ref : location.getRRefL()) {
                HCIRemark remark = rem.get(ref);
                switch (remark.getType()) {
                    case I:
                        String code = remark.getCode();
                        if ("UI".equals(code) || "UT".equals(code)
                                || "UP".equals(code)) {
                            found = true;
                            station.setPostcode(remark.getTxtN());
                        }
                        break;
                }
                if (found) {
                    return;
                }
            }
            // Only the first frame containing the location is examined, even when none of its
            // remarks matched.
            break;
        }
    }

    private void removeShownStations() {
        for (Location2 s : shownStations) {
            mapView.removeMapItem(s);
        }
        shownStations.clear();
    }

    /**
     * Synchronized, and it clears the old markers first, so a redraw never duplicates them; below
     * zoom 16.5 the map is left empty. A station is shown when its getDistance() equals the
     * current level's zLevel, and every station is shown when zLevel is Integer.MIN_VALUE.
     */
    private synchronized void showStations() {
        if (stations != null) {
            removeShownStations();
            if (drawer.getZoom() < 16.5f) {
                return;
            }

            /*
             * Only show the stations of the selected level
             */
            int currentLevel = stationPlan.getIndoorMap().currentLevel.zLevel;
            for (int i = 0; i < stations.size(); i++) {
                Location2 s = stations.get(i);
                if (s.getDistance() == currentLevel || currentLevel == Integer.MIN_VALUE) {
                    shownStations.add(s);
                    mapView.addMapItemAndNotify(s, createMarkerBitmap(s), true);
                }
            }
        }
    }

    /**
     * Acts only when the zoom changed. For example, 15 to 17 crosses 16.5 and draws. 19 to 21
     * crosses 20 and redraws, because marker bitmaps gain name labels at 20. 17 to 18 does
     * nothing.
     */
    @Override
    public void onViewChanged(int center_x, int center_y, float zoom_level,
                              float width, float height) {
        super.onViewChanged(center_x, center_y, zoom_level, width, height);
        if (zoom_level != zoom) {
            if (zoom_level < 16.5f) {
                removeShownStations();
            } else if (zoom >= 20 && zoom_level < 20 || zoom < 20
                    && zoom_level >= 20) {
                showStations();
            } else if (zoom < 16.5f && zoom_level >= 16.5f) {
                showStations();
            }
        }
        zoom = zoom_level;
    }

    /**
     * Start, via and destination stations of the connection tracker get their own icons, and all
     * others get the zoom-14 station icon. At zoom 20 or more the icon is copied onto a larger
     * transparent bitmap with the station name below it.
     */
    private Bitmap createMarkerBitmap(Location2 station) {
        StationIconFactory sif = new StationIconFactory(context.getContext(), station);
        Bitmap bm = null;
        ConnectionTracker endpoints = ConnectionTracker.getInstance(context);
        if (station.equals(endpoints.getStart())) {
            Resources r = context.getContext().getResources();
            bm = BitmapFactory.decodeResource(r, R.drawable.haf_station_start);
        } else if (station.equals(endpoints.getVia())) {
            Resources r = context.getContext().getResources();
            bm = BitmapFactory.decodeResource(r, R.drawable.haf_station_via);
        } else if (station.equals(endpoints.getDestination())) {
            Resources r = context.getContext().getResources();
            bm = BitmapFactory.decodeResource(r, R.drawable.haf_station_destination);
        } else {
            bm = sif.getBitmapForZoom(14f);
        }

        if (!(drawer.getZoom() < 20)) {
            Resources r = context.getContext().getResources();
            Paint tp = new Paint();
            // OR-ing 0xFF000000 forces full opacity. The outline colour set below is the bitwise
            // inverse of the text colour, also made opaque, so the name is ringed in a contrasting
            // colour.
            int textColor = r.getColor(R.color.haf_indoor_poi_text) | 0xFF000000;
            float border = r.getDimension(R.dimen.haf_map_poi_text_stroke_width);
            tp.setAntiAlias(true);
            tp.setTypeface(Typeface.DEFAULT);
            tp.setTextSize(r.getDimensionPixelSize(R.dimen.haf_map_poi_text_size));
            tp.setTextAlign(Align.CENTER);
            tp.setStyle(Paint.Style.STROKE);
            tp.setStrokeJoin(Paint.Join.ROUND);
            tp.setStrokeMiter(10f);
            tp.setStrokeWidth(border);
            tp.setColor(~textColor | 0xFF000000);

            Rect bounds = new Rect();
            String name = station.getName();
            tp.getTextBounds(name, 0, name.length(), bounds);
            int width = (int) border;
            int textWidth = width + bounds.width();
            int textHeight = bounds.height();
            int padding = r.getDimensionPixelSize(R.dimen.haf_map_poi_text_padding);
            int bmWidth = Math.max(textWidth, bm.getWidth());
            // An empty band as tall as the label sits above the icon, so the icon stays vertically
            // centred. With text height 20, padding 4 and a 32-pixel icon, the bitmap is 80 high,
            // the icon spans 24 to 56 and the text baseline lies at 70.
            int bmHeight = textHeight + padding + bm.getHeight();
            bmHeight += textHeight + padding;

            Bitmap resBm = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(resBm);
            resBm.eraseColor(Color.TRANSPARENT);
            // paint image
            c.drawBitmap(bm, (bmWidth - bm.getWidth()) / 2, padding + textHeight, tp);
            // paint border text
            c.drawText(name, bmWidth / 2, padding + textHeight + bm.getHeight()
                    + (textHeight / 2) + padding, tp);
            // paint text
            tp.setStyle(Style.FILL);
            // The fill pass is drawn over the stroke pass at the same position, so the outline
            // shows only around the glyph edges.
            tp.setColor(textColor);
            c.drawText(name, bmWidth / 2, padding + textHeight + bm.getHeight()
                    + (textHeight / 2) + padding, tp);
            bm = resBm;
        }
        return bm;
    }

    /**
     * Depends only on the configuration naming an indoor HCI server; start2 and assignLocations do
     * nothing without it.
     */
    public boolean isIndoorEnabled() {
        return context.getConfig().hasHciIndoorServer();
    }

    @Override
    public void onStepChanged(int newStep) {
        context.getTalnolorApp().showScreen(mapView, mapView, 9);
    }

    /**
     * For target 0, centres the map on the matching entry of the fetched list at the last seen
     * zoom. It also records that entry as shown, so the next removal clears it. The map screen is
     * shown again whether or not the station was in the list, and other targets are ignored.
     */
    @Override
    public void onResult(Location2 station, int target) {
        switch (target) {
            case 0:
                if (stations != null) {
                    if (stations.contains(station)) {
                        mapView.showStopAt(stations.get(stations.indexOf(station)), zoom);
                        if (!shownStations.contains(station)) {
                            shownStations.add(stations.get(stations.indexOf(station)));
                        }
                    }
                }
                context.getTalnolorApp().showScreen(mapView, null, 9);
                break;
        }
    }
}
