/*
 * Shows the navigation stop dialog with a PlannerDisposeListener, whose onStop stops the details
 * screen's navigation state and clears it.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.navigation.NavigationDialogs;

class NavigateClickListener implements View.OnClickListener {

    final ConnectionDetailsScreen screen;

    NavigateClickListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        NavigationDialogs.showStopDialog(screen.talnolorContext.getContext(), new PlannerDisposeListener(screen));
    }
}
