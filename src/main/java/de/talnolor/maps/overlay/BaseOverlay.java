package de.talnolor.maps.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import de.talnolor.maps.MapCallback;
import de.talnolor.maps.tiles.MapState;
import de.talnolor.maps.tiles.provider.TileProvider;
import de.talnolor.maps.view.MapView;

/**
 * Overlay of map tiles from a tile provider, drawn below all other overlays. It is drawn on a
 * canvas whose origin is the world centre, in world pixels at the current zoom.
 */
public class BaseOverlay extends MapOverlay {

    final TileProvider content;
    private final MapState mapState;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private MapCallback callback;
    private MapView mapView;

    public BaseOverlay(TileProvider content, MapState mapState) {
        this.content = content;
        this.mapState = mapState;
    }

    /**
     * Told after each draw in which tiles were still missing, null for none.
     */
    public void setCallback(MapCallback callback) {
        this.callback = callback;
    }

    public TileProvider getContent() {
        return content;
    }

    public void setEnabled(boolean enabled) {
        setVisible(enabled);
    }

    /**
     * Takes this overlay off the map view it was attached to.
     */
    public void detach() {
        if (mapView != null) {
            mapView.getOverlayManager().remove(this);
            mapView.postInvalidate();
        }
    }

    @Override
    public void onAttached(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onDetached(MapView mapView) {
        this.mapView = null;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || !content.isVisible()) {
            return;
        }
        this.mapView = mapView;
        int zoom = mapView.getZoomLevel();
        int tileSize = mapView.getProjection().getDefaultTileSize();
        int half = mapView.getProjection().getTileSize(zoom) / 2;
        int count = 1 << zoom;
        Rect screen = mapView.getScreenRect(null);
        int left = Math.max(0, (screen.left + half) / tileSize);
        int top = Math.max(0, (screen.top + half) / tileSize);
        int right = Math.min(count - 1, (screen.right + half) / tileSize);
        int bottom = Math.min(count - 1, (screen.bottom + half) / tileSize);
        boolean missing = false;
        Rect target = new Rect();
        for (int x = left; x <= right; x++) {
            for (int y = top; y <= bottom; y++) {
                Bitmap tile = content.getTile(zoom, x, y);
                if (tile != null) {
                    target.set(x * tileSize - half, y * tileSize - half, (x + 1) * tileSize - half, (y + 1) * tileSize - half);
                    canvas.drawBitmap(tile, null, target, paint);
                } else {
                    missing = true;
                }
            }
        }
        if (missing && callback != null) {
            callback.onUpdate();
        }
    }
}
