package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;

/**
 * Custom view for rendering the "take me there" items, laid out
 * horizontally.
 */
public class TakeMeThereView extends LinearLayout {
    /**
     * The listener that should be called when a take me there widget has been
     * selected by the user for display.
     */
    TakeMeThereSelectionListener listener;
    /**
     * Default click listener for the tiles
     */
    View.OnClickListener defaultClickListener;
    /**
     * The text color which should be used for the view
     */
    int textColor;

    /**
     * Every constructor goes through applyAttributes, which also sets the orientation and the
     * shared tile click listener.
     */
    public TakeMeThereView(Context context) {
        super(context);
        applyAttributes(null);
    }


    public TakeMeThereView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }


    public TakeMeThereView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }


    private void applyAttributes(AttributeSet attrs) {
        setOrientation(HORIZONTAL);

        // One listener instance is shared by all tiles.
        defaultClickListener = new TakeMeThereClickListener(this);

        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                de.talnolor.android.R.styleable.TakeMeThereView, 0, 0);

        try {
            Resources r = getContext().getResources();
            // read the color which should be used for the text content displayed in the view items
            textColor = ta.getColor(R.styleable.TakeMeThereView_haf_textColor, r.getColor(R.color.haf_text_normal));
        } finally {
            // TypedArray must be recycled even if reading fails.
            ta.recycle();
        }
    }


    /**
     * Use the listener passed via this method to notify the caller about
     * selection changes in the take me there view.
     *
     * @param listener the selection listener
     */
    public void setListener(TakeMeThereSelectionListener listener) {
        this.listener = listener;
    }


    /**
     * Load the take me there items and display them.
     */
    public void loadItems(AppEnvironment appEnvironment) {
        // The refresh runs later on the UI thread, not inside this call.
        Runnable r = new TakeMeThereRefreshTask(this, appEnvironment);
        // defer the refresh to the view's message queue
        post(r);
    }
}
