/*
 * Shows one network plan as a zoomable tile map. A zip plan reads tiles only from its zip. Other
 * plans enable the file and download sources, with the plan's base URI. The view is built once,
 * its start zoom is picked from the screen size, and a legend command listener is installed at
 * construction.
 */
package de.talnolor.maps.fragment2;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.tiles.provider.TileProvider;
import de.talnolor.maps.tiles.provider.TileSourceType;
import de.talnolor.maps.tiles.provider.source.FileTileSource;
import de.talnolor.maps.tiles.provider.source.TileSource;
import de.talnolor.maps.tiles.provider.source.ZipTileSource;
import de.talnolor.maps.hint.OfflineTileSet;
import de.talnolor.maps.view.MapView;

/**
 * Zoom screen to display tile image in MapView
 * Called from NetworkOverviewScreen
 */
public class TileMapScreen extends TalnolorFragment {

    private MapView mapView;

    String legendUrl;

    ActionCommand action;

    private OfflineTileSet planItem;

    public TileMapScreen(AppEnvironment appEnvironment, TalnolorFragment parentScreen, OfflineTileSet item) {
        super(appEnvironment);
        setCommandListener(new LegendAction(this, talnolorContext, this, parentScreen));
        planItem = item;
    }

    /**
     * Creates view with screen content and loads tiles on the fly
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reused on later calls, so the tile source and zoom are set up only once per screen.
        if (mapView == null) {
            mapView = new MapView(getActivity());
            TileProvider tileProvider = new TileProvider(getActivity(), null, mapView);

            TileSource tileSource;
            // Both sources are keyed by the plan's hash, and only the file source also receives
            // the base URI.
            if (planItem.hasZip()) {
                tileSource = new ZipTileSource(getActivity(), 0, 4, 256, planItem.getHash());
                tileProvider.enableSource(TileSourceType.ZIPFILE);
            } else {
                tileSource = new FileTileSource(getActivity(), 0, 4, 256, planItem.getHash(), planItem.getBaseUri());
                tileProvider.enableSource(TileSourceType.FILESYSTEM);
                tileProvider.enableSource(TileSourceType.DOWNLOAD);
            }

            mapView.setTileProvider(tileProvider);
            mapView.setTileSource(tileSource);
            mapView.setRotationEnabled(false);
            // Runs after the provider and source are set, because it reads the tile size from the
            // view.
            attachToDialog();
            mapView.setBackgroundColor(getActivity().getResources().getColor(R.color.haf_background));
        }

        return mapView;
    }

    @Override
    public View getContentView() {
        return mapView;
    }

    /**
     * Sets the zoom level so that the doubled tile size covers the larger screen dimension
     */
    private void attachToDialog() {
        DisplayMetrics metrics = new DisplayMetrics();
        talnolorContext.getTalnolorApp().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Takes the longer screen side; a 1080 by 1920 display gives 1920.
        int w = metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;

        int scale = 0;
        int size = mapView.getTileInfo().getSize();
        // Counts doublings until the tile size reaches the longer side. Example: 256 against 1920
        // goes 512, 1024, 2048, so the zoom level is 3. A tile already that large gives level 0.
        while (size < w) {
            size *= 2;
            scale++;
        }
        mapView.setZoomLevel(scale);
    }
}
