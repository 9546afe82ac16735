/*
 * Opens the profile list. Once a profile is chosen, it makes that profile active, rebuilds the
 * panel's request from it and returns to the panel's fragment.
 */
package de.talnolor.ui.planner.options;

import android.view.View;

import de.talnolor.cache.RequestProfile;
import de.talnolor.cache.RequestProfileManager;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.ui.editors.ProfileListScreen;
import de.talnolor.ui.editors.ProfileSelectListener;

class LocationPickClickListener implements View.OnClickListener {
    final ConnectionOptionsPanel panel;

    LocationPickClickListener(ConnectionOptionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        ProfileListScreen originScreen = new ProfileListScreen(panel.app, panel.listener, new ProfileSelectListener() {
            @Override
            public void onProfileSelected(RequestProfile selectedProfile) {
                // This also runs for a null selection, so choosing no profile passes null to
                // setActiveProfile.
                new RequestProfileManager(panel.context).setActiveProfile(selectedProfile);

                ConnectionRequest request;
                // In both branches start, target, date-time and departure flag carry over; the
                // other search parameters come from the profile or from the four-argument
                // constructor.
                if (selectedProfile != null) {
                    // apply the selected profile's parameters to the current request data
                    request = new ConnectionRequest(selectedProfile.getParams());
                    request.setStart(panel.request.getStart());
                    request.setTarget(panel.request.getTarget());
                    request.setDateTime(panel.request.getDateTime());
                    request.setDeparture(panel.request.isDeparture());
                } else {
                    // no profile selected: new request from the current request data
                    request = new ConnectionRequest(
                            panel.request.getStart(),
                            panel.request.getTarget(),
                            panel.request.getDateTime(),
                            panel.request.isDeparture()
                    );
                }
                // The panel gets the rebuilt request before its fragment is shown again.
                panel.setRequest(request);
                panel.app.getTalnolorApp().showScreen(panel.listener, panel.listener, 9);
            }
        });
        panel.app.getTalnolorApp().showScreen(originScreen, panel.listener, 7);
    }
}
