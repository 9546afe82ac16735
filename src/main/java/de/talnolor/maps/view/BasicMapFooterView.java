package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.talnolor.maps.fragment2.MapFragment;

/**
 * Base for a view shown below the map of a map fragment.
 */
public class BasicMapFooterView extends FrameLayout {

    protected MapFragment fragment;

    public BasicMapFooterView(Context context) {
        super(context);
    }

    public BasicMapFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(MapFragment fragment) {
        this.fragment = fragment;
    }
}
