package de.talnolor.android.map2;

import de.talnolor.android.map2.layer.StationPlanLayer;

/**
 * This listener shows the pano tour button on the
 * map depending on the indoor map being displayed.
 */
class IndoorMapListener implements StationPlanLayer.OnIndoorMapChangedListener {

    final MapScreen map;

    IndoorMapListener(MapScreen map) {
        this.map = map;
    }

    @Override public void onIndoorMapChanged(StationPlanLayer.IndoorMap indoorMap) {
        // The pano button shows only for an indoor map that is not excluded and has a pano base
        // URL. A null map hides it.
        boolean show = indoorMap != null &&
                !map.stationPlanLayer.isEmptyMap(indoorMap) &&
                indoorMap.panoBaseUrl != null;
        map.setPanoTourVisible(show);
    }
}
