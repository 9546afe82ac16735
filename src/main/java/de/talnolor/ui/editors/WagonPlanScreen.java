package de.talnolor.ui.editors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Section;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.location.LocationServices;
import de.talnolor.util.GeoUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Displays the wagon plan of a train in a web view.
 * A location can be matched to an approximate position along the line between two reference points.
 */
public class WagonPlanScreen extends TalnolorFragment {
    TalnolorFragment returnScreen;
    WebView webView;
    Section wagonInfo;
    /**
     * Selects both the plan URL and which platform the JS bridge puts into a location name.
     */
    boolean departure;
    /**
     * Set by WagonPlanWebViewClient when a page finishes; marker updates and refresh wait for it.
     */
    boolean pageLoaded = false;

    // the page is loaded on the first resume
    private boolean loadPending = true;
    private ViewGroup rootView = null;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private WagonPlanMapListener mapListener;

    private String url;

    private GeoPoint pointA;
    private GeoPoint pointB;

    // pairs of reference points, keyed by number
    private static final Map<String, GeoPoint[]> sectorPoints;

    static {
        GeoPoint p3 = new GeoPoint(52.475474, 13.364802);
        GeoPoint p4 = new GeoPoint(52.476747, 13.365570);
        GeoPoint p13 = new GeoPoint(52.474429, 13.364549);
        GeoPoint p14 = new GeoPoint(52.477863, 13.366526);
        GeoPoint p15 = new GeoPoint(52.474370, 13.364806);
        GeoPoint p16 = new GeoPoint(52.477808, 13.366794);
        GeoPoint p17 = new GeoPoint(52.474318, 13.365042);
        GeoPoint p18 = new GeoPoint(52.477749, 13.367057);
        GeoPoint p19 = new GeoPoint(52.474987, 13.365656);
        GeoPoint p20 = new GeoPoint(52.476290, 13.364774);
        GeoPoint p11 = new GeoPoint(52.475226, 13.366010);
        GeoPoint p12 = new GeoPoint(52.476494, 13.365189);

        Map<String, GeoPoint[]> points = new HashMap<>();

        points.put("1", new GeoPoint[]{p3, p4});
        points.put("2", new GeoPoint[]{p3, p4});
        points.put("3", new GeoPoint[]{p13, p14});
        points.put("4", new GeoPoint[]{p13, p14});
        points.put("5", new GeoPoint[]{p15, p16});
        points.put("6", new GeoPoint[]{p15, p16});
        points.put("7", new GeoPoint[]{p17, p18});
        points.put("8", new GeoPoint[]{p17, p18});
        points.put("11", new GeoPoint[]{p11, p12});
        points.put("12", new GeoPoint[]{p19, p20});

        sectorPoints = Collections.unmodifiableMap(points);
    }

    /**
     * Create a new wagon plan screen from train connection details
     * Uses the url for the arrival or departure plan as requested
     * @param appEnv application environment this screen attaches to
     * @param returnScreen screen to return to when pressing back
     * @param wagonInfo collection of data for the selected train on the connection details page
     * @param departure whether this is displaying the departure or arrival part of the wagon plan
     */
    public WagonPlanScreen(AppEnvironment appEnv, TalnolorFragment returnScreen, Section wagonInfo, boolean departure) {
        super(appEnv);
        setTitle(getAppContext().getString(R.string.haf_title_wagon_plan));
        this.returnScreen = returnScreen;

        setCommandListener(new WagonPlanMenuHandler(this));
        this.wagonInfo = wagonInfo;
        this.departure = departure;
        // The URL is picked once here; later resumes reuse it.
        this.url = departure ? wagonInfo.getDeparturePlanUrl() : wagonInfo.getArrivalPlanUrl();
        // The reference points are those of the shown platform, if the table holds it.
        GeoPoint[] points = sectorPoints.get(departure ? wagonInfo.getDeparturePlatform() : wagonInfo.getArrivalPlatform());
        if (points != null) {
            pointA = points[0];
            pointB = points[1];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused; a view can have only one parent, so on
        // re-creation it is first detached from the old one.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_wagon_plan, container, false);

            webView = (WebView) rootView.findViewById(R.id.web_view_wagon_plan);
            attachToDialog();
        } else if (rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    private void attachToDialog() {
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WagonPlanWebViewClient(this));

        // Exposed to page scripts under the name Android; its methods run on a WebView background
        // thread, not the UI thread.
        webView.addJavascriptInterface(new WagonPlanJsBridge(this), "Android");
    }

    /**
     * The first resume enables JavaScript and loads the URL; every later resume instead registers
     * a layout listener that makes the page re-render.
     */
    @Override
    public void markResumed() {
        if (!loadPending) {
            layoutListener = new WagonPlanLayoutListener(this);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } else {
            loadPending = false;

            if (webView != null) {
                // JavaScript is turned on just before the first load, so the page and the Android
                // bridge work from the start.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(url);
            }
            super.markResumed();
        }
    }

    @Override
    public void markPaused() {
        // Removes the listener registered by the latest resume.
        if (layoutListener != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        // Also detaches the location listener, if one is set.
        setupToolbar();
        super.markPaused();
    }

    void setPositionMarker(int position) {
        // Posted to the UI thread because WebView must be driven from there.
        talnolorContext.getTalnolorApp().runOnUiThread(new PositionMarkerRunnable(this, position));
    }

    /**
     * Detach the location listener from the location services, if one is set
     */
    private void setupToolbar() {
        if (mapListener != null) {
            LocationServices.getInstance(getAppContext()).removeListener(mapListener);
        }
    }

    /**
     * Returns -1 when the platform has no reference points or current lies more than 30, as
     * measured by distanceToSegment, from segment A-B; otherwise the percentage from deviationPercent.
     */
    int getWagonPosition(GeoPoint current) {
        if (pointA == null) {
            return -1;
        }
        int deviation = GeoUtils.distanceToSegment(pointA, pointB, current);
        if (deviation > 30) {
            return -1;
        } else {
            return GeoUtils.deviationPercent(pointA, pointB, current);
        }
    }
}
