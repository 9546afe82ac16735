/*
 * Handles a boolean choice: true ends the app, false redisplays the current stack's top page with
 * no previous page and transition 9.
 */
package de.talnolor.app;

import de.talnolor.main.BoolIntListener;
import de.talnolor.util.AndroidUtils;

class BackPressHandler implements BoolIntListener {
    final TalnolorBaseApp app;

    BackPressHandler(TalnolorBaseApp app) {
        super();
        this.app = app;
    }

    @Override
    public void onStateChanged(boolean selected, int menuId) {
        if (selected) {
            // just pop out
            app.finishApp();
        } else {
            // otherwise: pop back to last
            if (AndroidUtils.debugEnabled && app.stacksByName.get(app.currentStackName).empty()) {
                // In debug mode an empty current stack falls back to the map page.
                app.showStack(app.mapFragment, null, 9);
            } else {
                app.showStack(app.stacksByName.get(app.currentStackName).peek(), null, 9);
            }
        }
    }
}
