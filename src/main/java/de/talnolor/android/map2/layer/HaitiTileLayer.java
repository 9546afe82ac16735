/*
 * Supplies map tiles from a tile service whose URL template comes from configuration, and only
 * does anything when all three related configuration keys are present. getTileUrl fills the
 * template's style, tile, zoom and scale placeholders, while start2, stop and clear add or remove
 * this layer from the drawer. onAttach builds a hidden bar holding a web view and a clear button.
 * clear drops the style, which stops tile URLs from being produced.
 */
package de.talnolor.android.map2.layer;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import de.talnolor.android.map2.MapController;
import de.talnolor.android.map2.MapScreen;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.UrlBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;

public class HaitiTileLayer extends MapLayer implements TileUrlProvider {

    private LinearLayout container;
    private WebView webView;

    /**
     * Tile size multiplier: 1 normally, 2 on screens above 200 dpi. It doubles the reported tile
     * size and fills the %(scale) placeholder.
     */
    private int scale = 1;

    private String styleName;
    private String layerParam;
    private UrlBuilder reachabilityLayer;
    private UrlBuilder reachabilityPattern;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public HaitiTileLayer(MapScreen mapView, AppEnvironment context, MapController drawer) {
        super(mapView, context, drawer);

        // Density is read once here, so the scale stays fixed for the lifetime of this layer.
        DisplayMetrics dm = context.getTalnolorApp().getApplicationContext().getResources().getDisplayMetrics();
        if (dm.densityDpi > 200) {
            scale = 2;
        }

        // The URL builders exist only when all three configuration keys are present, and every
        // method that uses them checks isAvailable() first.
        if (isAvailable()) {
            reachabilityPattern = new UrlBuilder(context.getConfig().getString("HAITI_URL"),
                    context.getConfig().getString("REACHABILITY_URL_PATTERN"));
            reachabilityLayer = new UrlBuilder(context.getConfig().getString("HAITI_URL"),
                    context.getConfig().getString("REACHABILITY_LAYER"));
        }
    }

    /**
     * Fills the template's placeholders by plain text replacement. For example, style "day", zoom
     * 12 and tile 2200/1343 on a high-density screen give %(x)=2200, %(y)=1343, %(z)=12 and
     * %(scale)=2. Returns null when no style is set, the configuration is missing, or the result
     * is not a valid URL.
     */
    @Override
    public URL getTileUrl(int zoom, int tileX, int tileY) {
        URL uri = null;
        if (styleName != null && isAvailable()) {
            String url = UrlBuilder.localizeUrl(context.getContext(), reachabilityLayer.build());
            url = url.replace("%(style)", styleName);
            url = url.replace("%(x)", "" + tileX);
            url = url.replace("%(y)", "" + tileY);
            url = url.replace("%(z)", "" + zoom);
            url = url.replace("%(scale)", "" + scale);
            // The layer parameter is added as an extra query argument only after all placeholders
            // are replaced.
            if (layerParam != null) {
                url += "&ld=" + layerParam;
            }
            try {
                uri = new URL(url);
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        return uri;
    }

    /**
     * At scale 2 tiles are reported as 512 pixels, matching the %(scale) value sent to the server.
     */
    @Override
    public int getTileWidth() {
        return 256 * scale;
    }

    @Override
    public int getTileHeight() {
        return 256 * scale;
    }

    /**
     * Inserts this layer at index 1 of the drawer's layers. start2 calls it only when a style is
     * selected.
     */
    private void refresh() {
        drawer.addLayerAt(this, 1);
    }

    /**
     * Builds a hidden horizontal bar and adds it to the given container at full width. Inside it,
     * the web view takes all width left over (weight 1) beside the clear button. When
     * configuration is missing, nothing is built and super.onAttach is skipped as well.
     */
    @Override
    public void onAttach(ViewGroup container) {
        if (isAvailable()) {
            this.container = new LinearLayout(context.getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            this.container.setLayoutParams(lp);
            this.container.setOrientation(LinearLayout.HORIZONTAL);
            this.container.setBackgroundColor(context.getTalnolorApp().getResources().getColor(R.color.haf_white));
            webView = new WebView(context.getContext());
            LayoutParams lp1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            this.container.addView(webView, lp1);
            ImageButton ibtn1 = new ImageButton(context.getContext());
            ibtn1.setImageResource(R.drawable.haf_icon_clear);
            ibtn1.setBackgroundResource(R.drawable.haf_map_flyout_button);
            ibtn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clear();
                }
            });
            LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.container.addView(ibtn1, lp2);

            this.container.setVisibility(View.GONE);
            container.addView(this.container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            super.onAttach(container);
        }
    }

    /**
     * Dropping the style makes getTileUrl return null, then the layer is removed and the bar
     * hidden. The bar must already have been built by onAttach.
     */
    public void clear() {
        if (isAvailable()) {
            styleName = null;
            drawer.removeLayer(this);
            container.setVisibility(View.GONE);
        }
    }

    /**
     * On restart the tile layer is restored only if a style is still selected.
     */
    @Override
    public void start2() {
        if (isAvailable()) {
            super.start2();
            if (styleName != null) {
                refresh();
            }
        }
    }

    @Override
    public void stop() {
        if (isAvailable()) {
            super.stop();
            drawer.removeLayer(this);
        }
    }

    /**
     * All three keys must be present. The URL builders and every public action depend on this
     * check.
     */
    public boolean isAvailable() {
        return context.getConfig().hasValue(
                "HAITI_URL") && context.getConfig().hasValue("REACHABILITY_URL_PATTERN") && context.getConfig().hasValue(
                "REACHABILITY_LAYER");
    }
}
