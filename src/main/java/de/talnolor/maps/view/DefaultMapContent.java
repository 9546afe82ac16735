/*
 * Builds the default map controls from an inflated layout and wires them to the map fragment in
 * init, which relies on the views the constructor inflated. Each button's visibility follows the
 * map config, and the live map button's also depends on its controller.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.hints.MapModeController;
import de.talnolor.ui.view.ArrowView;

/**
 * The default controls over a map: live map switch, own position, compass, map mode selector,
 * augmented reality and the historic live map controls.
 */
public class DefaultMapContent extends BasicMapContent {

    CompassController compassController;
    ArrowView compassView;

    public DefaultMapContent(Context context) {
        this(context, null);
    }

    public DefaultMapContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view at construction, so the lookups in init find its
        // buttons.
        LayoutInflater.from(context).inflate(R.layout.haf_view_map_content_default, this);
    }

    @Override
    public void init(MapFragment map, MapModeController modeController, MapConfig config) {
        super.init(map, modeController, config);
        compassController = new CompassController(map);
        compassView = (ArrowView) findViewById(R.id.view_map_compass);
        compassView.setOnClickListener(new MapControlClickListener(this));
        compassView.setVisibility(GONE);
        map.handleMapTap(new ViewportChangeListener(this));

        LiveMapButton liveMapButton = (LiveMapButton) findViewById(R.id.button_map_live_map);
        liveMapButton.setLiveMap(map.getLiveMapController());
        // setLiveMap has already set the visibility from whether a controller exists; this line
        // runs after it, so the config's live map button flag decides last, and a config without
        // live map settings hides the button.
        liveMapButton.setVisibility(config.getLiveMap() != null && config.getLiveMap().getLivemapButton() ? VISIBLE : GONE);

        View gpsButton = findViewById(R.id.button_map_gps);
        gpsButton.setOnClickListener(new GpsButtonClickListener(this));
        gpsButton.setVisibility(config.isCurrentPositionEnabled() ? VISIBLE : GONE);

        ((ModeImageButton) findViewById(R.id.button_map_mode)).bind(map, modeController, config, map.getMapObjectManager());

        View arButton = findViewById(R.id.button_map_ar);
        // The AR button's click listener also gets the fragment's talnolorContext field.
        arButton.setOnClickListener(new MapContentClickListener(this, map.talnolorContext));
        arButton.setVisibility(config.isAugmentedRealityEnabled() ? VISIBLE : GONE);
    }
}
