package de.talnolor.ui.view;

import android.view.View;

/**
 * Class used as handler for click events.
 * It will toggle the state of the {@link ExpandView}.
 * You can extend this class to get information about the click.
 *
 */
public abstract class ExpandViewClickListener implements View.OnClickListener {
    protected ExpandView expandView;

    /**
     * Creates a click listener with a reference to the view it is contained in.
     *
     * @param expandView The expandView whose state will be changed.
     */
    public ExpandViewClickListener(ExpandView expandView) {
        this.expandView = expandView;
    }

    @Override
    public void onClick(View v) {
        // The toggle runs before the callback, so isExpanded reports the new state.
        expandView.toggleExpanded();
        onExpandClicked(v, expandView, expandView.isExpanded());
    }

    /**
     * Called after a click has toggled the state.
     *
     * @param clickedView      The clicked view.
     * @param applicableToView The reference to the view on which the click should be applied.
     * @param isExpanded       The newly set state of the view.
     */
    public abstract void onExpandClicked(View clickedView, ExpandView applicableToView, boolean isExpanded);
}
