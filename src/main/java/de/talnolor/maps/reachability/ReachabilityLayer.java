/*
 * Manages a reachability overlay for one location on the map. calculateReachability fills the
 * calculation URL template and hands a ReachabilityStyleLoader to the map to run. The loader
 * stores the returned style and detail parameter, then calls refreshTiles. refreshTiles creates a
 * new ReachabilityTileProvider and posts a ReachabilityLayerRefresher, which swaps the map layers
 * on the main thread. When the provider attaches, it shows the legend and closes the flyout. The
 * helper classes use this object's package-private fields directly, and hide() tears the overlay
 * down.
 */
package de.talnolor.maps.reachability;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.MapConfig;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ReachabilityLayer {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Paired by index with legendColors: five ranges and five colours, applied in order by
     * LegendColorCycler.
     */
    private static final String[] legendRanges = {"0-4", "4-8", "8-12", "12-16", "16-20"};

    static final int[] legendColors = {0xFF00FF00, 0xFF00FFFF, 0xFFFFFF00,
            Color.parseColor("#ffff9900"), Color.parseColor("#ffff2200")};

    Context context;

    ReachabilityTileProvider tileProvider;

    String style;
    String detailParam;

    /**
     * Set when the tile provider attaches; the next hide() only clears it and returns false
     * instead of hiding.
     */
    boolean closedByMap;
    /**
     * While true, the refresher adds no layer and the provider serves no tiles;
     * calculateReachability resets it.
     */
    boolean hidden = false;
    boolean retina; // Retina version is requested

    MapFragment mapManager;
    MapConfig mapConfig;

    private Location2 location;
    private LinearLayout legendView;

    public ReachabilityLayer(@NonNull Context context, @NonNull MapFragment mapManager) {
        this.context = context;
        this.mapManager = mapManager;
        this.mapConfig = mapManager.attachToDialog();
        if (isConfigured()) {
            // Retina needs a density of at least 2 plus either a URL containing $(scale) or a
            // separate retina URL; for example, density 3 with only a plain URL lacking $(scale)
            // gives false.
            retina = context.getResources().getDisplayMetrics().density >= 2
                    && ((mapConfig.getReachability().getUrl() != null && mapConfig.getReachability().getUrl().contains("$(scale)"))
                    || mapConfig.getReachability().getRetinaUrl() != null);
        }
    }

    final boolean isConfigured() {
        return mapConfig != null && mapConfig.getReachability() != null;
    }

    public void calculateReachability(Location2 location) {
        // Does nothing for a null location, missing config or an empty calculation URL.
        if (location != null && isConfigured() && !TextUtils.isEmpty(mapConfig.getReachability().getCalculationUrl())) {
            hidden = false;
            this.location = location;
            // Without a configured maximum duration, 20 replaces $(maxdur).
            Integer maxDuration = mapConfig.getReachability().getMaxDuration() == null ? 20 : mapConfig.getReachability().getMaxDuration();
            // Coordinates, the current time (HH:mm) and the date (dd.MM.yy) fill the remaining
            // placeholders; for example, $(time) at a quarter past nine becomes 09:15.
            String url = mapConfig.getReachability().getCalculationUrl()
                    .replace("$(maxdur)", "" + maxDuration)
                    .replace("$(longitude)", "" + location.getX())
                    .replace("$(latitude)", "" + location.getY())
                    .replace("$(time)", timeFormat.format(new DateTime().toDate()))
                    .replace("$(date)", dateFormat.format(new DateTime().toDate()));
            ReachabilityStyleLoader loader = new ReachabilityStyleLoader(this, url);
            mapManager.showNotificationAndRun(R.string.haf_map_notification_reachability, loader);
        }
    }

    // Refresh tiles after map style/parameters change.
    final void refreshTiles() {
        // The old provider is captured before replacement so the refresher can remove it from the
        // map.
        ReachabilityTileProvider oldProvider = tileProvider;
        tileProvider = new ReachabilityTileProvider(this);
        // Layer changes are posted to the main looper, so they run on the UI thread whichever
        // thread loaded the style.
        new Handler(Looper.getMainLooper()).post(new ReachabilityLayerRefresher(this, oldProvider));
    }

    synchronized void showLegend(RelativeLayout mapLayout) {
        if (isConfigured() && mapLayout != null) {
            // The legend is inflated and added to the layout only on the first call; later calls
            // just rebuild its heading text and close listener.
            boolean update = legendView == null;
            if (legendView == null) {
                legendView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.haf_view_reachability_legend, mapLayout, false);
            }
            TextView heading = legendView.findViewById(R.id.text_map_reachability_legend_header);
            if (heading != null) {
                StringBuilder htmlText = new StringBuilder();
                // Each range is wrapped in a hafprodbackground tag closed by an end tag, which
                // LegendColorCycler colours; for example, the first two ranges give
                // <hafprodbackground>0-4<end><hafprodbackground>4-8<end>.
                for (String range : legendRanges) {
                    htmlText.append("<").append("hafprodbackground").append(">").
                            append(range).append("<").append("end").append(">");
                }
                // A fresh cycler per call starts at colour 0, so the colours stay in order on
                // every rebuild; location must already have been set by calculateReachability.
                heading.setText(Html.fromHtml(context.getResources().getString(R.string.haf_map_reachable, location.getName(), htmlText.toString()),
                        null, new LegendColorCycler(this, context, 0, R.color.haf_flyout_text, false)));
            }

            View closeButton = legendView.findViewById(R.id.button_map_flyout_mobilitymap_close);
            if (closeButton != null) {
                closeButton.setOnClickListener(new ReachabilityCloseListener(this));
            }

            if (update) {
                RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                pl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mapLayout.addView(legendView, pl);
            }
        }
    }

    public boolean hide() {
        // The first hide after the provider attached keeps everything and returns false, so
        // callers keep their reference.
        if (closedByMap) {
            closedByMap = false;
            return false;
        }

        // Clearing style makes any remaining provider return no tile URLs; returning true tells
        // callers the layer is gone.
        hidden = true;
        if (isConfigured()) {
            if (tileProvider != null) {
                mapManager.removeLayer(tileProvider);
            }
            if (legendView != null) {
                ViewGroup parent = (ViewGroup) legendView.getParent();
                if (parent != null) {
                    parent.removeView(legendView);
                }
            }
            legendView = null;
            tileProvider = null;
            style = null;
        }
        return true;
    }

}
