/*
 * Starts a connection search to the user's home, first letting the user pick a home location if
 * none is stored. With a stored home, it fills the planner's request with a default start, the
 * home as destination and the current time, then starts the search. Otherwise it opens a location
 * search screen whose HomeSelectionCallback saves the choice and calls ensureHomeLocation again,
 * which then takes the search branch. The fields are package-visible because that callback reads
 * them.
 */
package de.talnolor.app;

import de.talnolor.android.vvw.R;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.main.SettingsScreen;
import de.talnolor.ui.editors.LocationSearchScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.util.ProductHtmlUtils;

/**
 * Class which guides the user through the home location selection.
 */
public class HomeLocationSelector
{
    AppEnvironment activity;
    ConnectionRequestFragment plannerView;

    public HomeLocationSelector(AppEnvironment activity, ConnectionRequestFragment cqf)
    {
        this.activity = activity;
        this.plannerView = cqf;
    }

    /**
     * Ensures that the user has selected a home location.
     */
    public void ensureHomeLocation()
    {

        Location2 homeLoc = SettingsScreen.getHomeLocation(activity.getContext());

        if (homeLoc == null)
        {
            // No home location selected yet: show location chooser screen
            String title = activity.getContext().getString(R.string.haf_title_home_select);
            LocationSearchScreen locChooser = new LocationSearchScreen(activity, plannerView,
                    new HomeSelectionCallback(this),
                    0);
            locChooser.setTitle(title);
            locChooser.setStationsEnabled(false);
            activity.getTalnolorApp().showStack(locChooser, null, 7);
        }
        else
        {
            // Make home location the journey destination
            ConnectionRequest req = plannerView.getConnectionRequest();

            req.setStart(ProductHtmlUtils.createDefaultLocation(activity.getContext()));
            req.setDestination(homeLoc);
            // A new DateTime sets the request time to now, so the search departs from the present
            // moment.
            req.setDateTime(new DateTime());
            // The changed request is handed back before startSearch, so the search runs with the
            // home destination.
            plannerView.setRequest(req);
            plannerView.startSearch();
        }
    }
}
