/*
 * Resumes the details screen's navigation if it is paused; navigationState must be non-null when
 * clicked.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class ResumeClickListener implements View.OnClickListener {

    final ConnectionDetailsScreen screen;

    ResumeClickListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.navigationState.resumeIfPaused();
    }
}
