/*
 * Click handler that opens a TakeMeThereSettingsScreen on the panel's app, with the panel's
 * fragment as listener.
 */
package de.talnolor.ui.planner.options;

import android.view.View;

import de.talnolor.ui.editors.TakeMeThereSettingsScreen;

class SettingsClickListener implements View.OnClickListener {
    final ConnectionOptionsPanel panel;

    SettingsClickListener(ConnectionOptionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        TakeMeThereSettingsScreen screen = new TakeMeThereSettingsScreen(panel.app, panel.listener);
        panel.app.getTalnolorApp().showScreen(screen, panel.listener, 7);
    }
}
