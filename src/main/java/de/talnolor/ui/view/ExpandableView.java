package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Header row of an {@link ExpandView}: the expand view tells it its state, and its right-hand
 * command button toggles it.
 */
public abstract class ExpandableView extends LinearLayout {

    public ExpandableView(Context context) {
        super(context);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called by the expand view whenever its state changes.
     */
    public abstract void setExpanded(boolean expanded);
}
