/*
 * Map tile source for the reachability overlay. It builds each tile URL from the layer's
 * configured template and loaded style, and on attach it shows the legend and closes the flyout.
 * It holds no style of its own; all data comes from the shared ReachabilityLayer fields.
 */
package de.talnolor.maps.reachability;

import android.widget.RelativeLayout;

import de.talnolor.fetch.UrlBuilder;
import de.talnolor.maps.TileMapSource;
import de.talnolor.maps.hints.MapState;

import java.net.MalformedURLException;
import java.net.URL;

class ReachabilityTileProvider implements TileMapSource {

    private boolean visible;

    final ReachabilityLayer reachability;

    ReachabilityTileProvider(ReachabilityLayer reachability) {
        this.reachability = reachability;
    }

    @Override
    public URL getTileUrl(int zoom, int x, int y) {
        URL tileUrl = null;
        // No tile is served until a style is loaded, while the layer is hidden, or before the map
        // marks this source visible through setVisible.
        if (reachability.style == null || !reachability.isConfigured() || reachability.hidden || !visible) {
            return tileUrl;
        }
        // In retina mode the retina URL is used when configured, otherwise the plain URL.
        String baseUrl = reachability.retina ?
                (reachability.mapConfig.getReachability().getRetinaUrl() != null ? reachability.mapConfig.getReachability().getRetinaUrl()
                        : reachability.mapConfig.getReachability().getUrl()) : reachability.mapConfig.getReachability().getUrl();
        // For example, the template $(layer)/$(z)/$(x)/$(y) with style s1 at zoom 12, x 3 and y 5
        // becomes s1/12/3/5.
        String urlString = UrlBuilder.localizeUrl(reachability.context, baseUrl)
                .replace("$(layer)", reachability.style)
                .replace("$(x)", "" + x)
                .replace("$(y)", "" + y)
                .replace("$(z)", "" + zoom);
        if (reachability.detailParam != null) {
            // The parameter is appended with an ampersand, so the template must already contain a
            // query part.
            urlString += "&ld=" + reachability.detailParam;
        }
        try {
            // A malformed result leaves tileUrl null, meaning no tile.
            tileUrl = new URL(urlString);
        } catch (MalformedURLException e) {
            // Do nothing.
        }
        return tileUrl;
    }

    @Override
    public int getMinZoom() {
        return reachability.retina ? 512 : 256;
    }

    @Override
    public int getMaxZoom() {
        return reachability.retina ? 512 : 256;
    }

    @Override
    public int getTileSize() {
        return 29;
    }

    @Override
    public void attachTo(RelativeLayout mapLayout) {
        reachability.showLegend(mapLayout);
        // Set before the flyout is closed, so the next hide() call is skipped once and the overlay
        // stays on the map.
        reachability.closedByMap = true;
        reachability.mapManager.setFlyoutState(MapState.CLOSED);
    }

    @Override
    public void detachFrom(@SuppressWarnings("UnusedParameters") RelativeLayout mapManager) {
        // Do nothing.
    }

    @Override
    public void setVisible(boolean isVisible) {
        visible = isVisible;
    }

}
