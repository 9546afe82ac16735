package de.talnolor.maps.hints;

import de.talnolor.maps.view.BasicFlyout;

/**
 * Follows the user expanding or collapsing the flyout panel: the controller's state becomes
 * EXPANDED or OPENED.
 */
class FlyoutStateChangeListener implements BasicFlyout.OnFlyoutStateChangedListener {

    final FlyoutController controller;

    FlyoutStateChangeListener(FlyoutController ctl) {
        controller = ctl;
    }

    @Override
    public void onPanelStateChanged() {
        if (controller.getState() != MapState.CLOSED) {
            controller.setState(controller.flyoutView.isExpanded() ? MapState.EXPANDED : MapState.OPENED);
        }
    }
}
