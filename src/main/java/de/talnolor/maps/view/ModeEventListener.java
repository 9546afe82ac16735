/*
 * Ties the current map theme to the map's lifecycle: a PAUSE event detaches the
 * QuickSelectionManager's theme and a RESUME attaches it again. Other states, or a null theme, are
 * ignored.
 */
package de.talnolor.maps.view;

import de.talnolor.maps.layer.LifecycleState;
import de.talnolor.maps.layer.MapStateEvent;
import de.talnolor.maps.listener.MapStateListener;

class ModeEventListener implements MapStateListener {

    final ModeImageButton button;

    ModeEventListener(ModeImageButton modeImageButton) {
        this.button = modeImageButton;
    }

    @Override
    public void onStateChanged(MapStateEvent evt) {
        if (evt.getState() == LifecycleState.PAUSE && button.mapContent.getMapTheme() != null) {
            button.mapContent.getMapTheme().detach();
        } else if (evt.getState() == LifecycleState.RESUME && button.mapContent.getMapTheme() != null) {
            button.mapContent.getMapTheme().attach();
        }
    }
}
