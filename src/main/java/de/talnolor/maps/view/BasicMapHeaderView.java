package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.talnolor.maps.fragment2.MapFragment;

/**
 * Base for a view shown above the map of a map fragment.
 */
public class BasicMapHeaderView extends FrameLayout {

    protected MapFragment fragment;

    public BasicMapHeaderView(Context context) {
        super(context);
    }

    public BasicMapHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(MapFragment fragment) {
        this.fragment = fragment;
    }
}
