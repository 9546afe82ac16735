/*
 * Click handler that starts the AR activity through AppTools without a location, using the stored
 * AppEnvironment. It does not consult the clicked view or the map content.
 */
package de.talnolor.maps.view;

import android.view.View;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.AppTools;

class MapContentClickListener implements View.OnClickListener {

    final DefaultMapContent content;
    final AppEnvironment activity;

    MapContentClickListener(DefaultMapContent mapContent, AppEnvironment activity) {
        this.content = mapContent;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppTools.startArActivityNoLocation(activity);
    }
}
