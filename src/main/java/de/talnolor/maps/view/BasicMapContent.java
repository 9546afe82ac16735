package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.hints.MapModeController;

/**
 * Base for the views laid over the map of a map fragment (its controls).
 */
public class BasicMapContent extends FrameLayout {

    protected MapFragment map;
    protected MapModeController modeController;
    protected MapConfig config;

    public BasicMapContent(Context context) {
        super(context);
    }

    public BasicMapContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Connects the content to its map fragment, once the fragment's views exist.
     */
    public void init(MapFragment map, MapModeController modeController, MapConfig config) {
        this.map = map;
        this.modeController = modeController;
        this.config = config;
    }
}
