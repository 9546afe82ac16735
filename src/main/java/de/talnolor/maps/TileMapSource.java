/*
 * Contract for a tiled map source with a zoom range, tile size and per-tile URL, which can be
 * shown, hidden and attached to a layout.
 */
package de.talnolor.maps;

import android.widget.RelativeLayout;

import java.net.URL;

public interface TileMapSource
{
    int getMinZoom();
    
    int getMaxZoom();

    int getTileSize();

    URL getTileUrl(int zoom, int tileX, int tileY);

    void setVisible(boolean visible);

    void attachTo(RelativeLayout parent);

    void detachFrom(RelativeLayout parent);
    
}
