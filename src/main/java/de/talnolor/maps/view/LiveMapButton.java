package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import de.talnolor.maps.hints.LiveMapController;

/**
 * Button switching the live map (moving trains) of a map on and off; shown only for maps with a
 * live map, selected while it is on.
 */
public class LiveMapButton extends ImageButton {

    LiveMapController liveMap;

    public LiveMapButton(Context context) {
        this(context, null);
    }

    public LiveMapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new LiveMapButtonClickListener(this));
    }

    public void setLiveMap(LiveMapController liveMap) {
        this.liveMap = liveMap;
        update();
    }

    public void update() {
        setVisibility(liveMap != null ? VISIBLE : GONE);
        setSelected(liveMap != null && liveMap.isEnabled());
    }
}
