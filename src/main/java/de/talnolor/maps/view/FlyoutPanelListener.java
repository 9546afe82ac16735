package de.talnolor.maps.view;

import android.view.View;

/**
 * Forwards three of the panel callbacks to the flyout's panel listener, when one is set.
 */
class FlyoutPanelListener implements com.sothree.slidinguppanel.d {

    final BasicFlyout flyout;

    FlyoutPanelListener(BasicFlyout basicFlyout) {
        flyout = basicFlyout;
    }


    /**
     * Left empty; only a(View), b and c notify the flyout.
     */
    @Override
    public void a(View panel, float slideOffset) {

    }

    @Override
    public void a(View panel) {
        if (flyout.panelListener != null) {
            flyout.panelListener.onPanelStateChanged();
        }
    }

    @Override
    public void b(View panel) {
        if (flyout.panelListener != null) {
            flyout.panelListener.onPanelStateChanged();
        }
    }

    @Override
    public void c(View panel) {
        if (flyout.panelListener != null) {
            flyout.panelListener.onPanelStateChanged();
        }
    }

    @Override
    public void d(View panel) {

    }
}
