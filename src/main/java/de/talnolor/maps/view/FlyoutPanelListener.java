/*
 * Relays settled states of a SlidingUpPanelLayout to the panel listener held by a BasicFlyout.
 * Collapse, expand and anchor each call its onPanelStateChanged. The listener is read from the
 * flyout on every event, so it can be set or cleared after registration.
 */
package de.talnolor.maps.view;

import android.view.View;

class FlyoutPanelListener implements com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener {

    final BasicFlyout flyout;

    FlyoutPanelListener(BasicFlyout basicFlyout) {
        flyout = basicFlyout;
    }


    /**
     * Left empty; only onPanelCollapsed, onPanelExpanded and onPanelAnchored notify the flyout.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelCollapsed(View panel) {
        if (flyout.panelListener != null) {
            flyout.panelListener.onPanelStateChanged();
        }
    }

    @Override
    public void onPanelExpanded(View panel) {
        if (flyout.panelListener != null) {
            flyout.panelListener.onPanelStateChanged();
        }
    }

    @Override
    public void onPanelAnchored(View panel) {
        if (flyout.panelListener != null) {
            flyout.panelListener.onPanelStateChanged();
        }
    }

    /**
     * Hiding is not reported, unlike the three settled states above.
     */
    @Override
    public void onPanelHidden(View panel) {

    }
}
