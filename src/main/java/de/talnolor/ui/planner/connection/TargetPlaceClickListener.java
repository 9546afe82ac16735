/*
 * Opens the location search screen for the target with code 200, prefilled with the current target
 * name, and sets targetPicking.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.ui.editors.LocationSearchScreen;

class TargetPlaceClickListener implements View.OnClickListener {
    final ConnectionRequestFragment screen;

    TargetPlaceClickListener(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // With a fixed start the search screen gets the filter {1}; otherwise null is passed.
        int[] fixedMode = null;
        if (screen.connectionRequest.getFixedStart() != null) {
            fixedMode = new int[]{1};
        }

        LocationSearchScreen screenToShow = new LocationSearchScreen(screen.talnolorContext, screen, screen.locationSelector, 200).setFilterTypes(fixedMode).setImeEnterAction(true).setHintResource(R.string.haf_hint_target);

        if (screen.connectionRequest.getTarget() != null) {
            screenToShow.setText(screen.connectionRequest.getTarget().getName(), true);
        }

        screenToShow.setTitle(screen.getAppContext().getString(R.string.haf_hint_target));

        screen.talnolorContext.getTalnolorApp().showScreen(screenToShow, screen, 7);
        screen.targetPicking = true;
    }
}
