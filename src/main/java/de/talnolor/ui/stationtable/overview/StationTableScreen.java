/*
 * Serves as the base for both station table screen kinds and as a factory that chooses between
 * them: the tabbed StationTableOverview or a single StationTableFragment with its own headline.
 * createInfoScreen also decides between a standalone station info fragment and an overview that
 * opens on its info tab. Subclasses supply attachToDialog and setupToolbar.
 */
package de.talnolor.ui.stationtable.overview;

import android.support.annotation.NonNull;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.location.stationinfo.StationInfoFragment;
import de.talnolor.ui.stationtable.view.StationTableFragment;

public abstract class StationTableScreen extends TalnolorFragment {

    public StationTableScreen(AppEnvironment env) {
        super(env);
    }

    public abstract void attachToDialog();

    public abstract void setupToolbar();

    public static StationTableScreen createScreen(@NonNull AppEnvironment talnolorContext, @NonNull TalnolorFragment source, @NonNull RequestData target) {
        final StationTableScreen screen;
        if (AppConfig.getInstance2().isDepArrTabsShown()) {
            screen = new StationTableOverview(talnolorContext, source, target);
        } else {
            // The single fragment has no overview to belong to, so it gets null there, and it
            // shows its own headline instead of the overview header.
            final StationTableFragment fragment = new StationTableFragment(talnolorContext, source, null, target);
            screen = fragment;
            fragment.enableHeadline();
        }

        return screen;
    }

    public static TalnolorFragment createInfoScreen(AppEnvironment talnolorContext, TalnolorFragment source, RequestData target) {
        final TalnolorFragment result;

        // There are three cases. If station info is hidden, a table screen attached to the dialog
        // is returned. If tabs are off or the location type is not 1, a standalone info fragment
        // is returned. Otherwise an overview is returned that switches to INFO on its next
        // markResumed.
        if (AppConfig.getInstance2().getBoolean("HIDE_STATION_INFO", false)) {
            StationTableScreen screen = createScreen(talnolorContext, source, target);
            screen.attachToDialog();
            result = screen;
        } else if (!AppConfig.getInstance2().isDepArrTabsShown() || target.getLocation().getType() != 1) {
            final StationInfoFragment d = new StationInfoFragment(talnolorContext, null, source, target.getLocation());
            d.attachToDialog();
            result = d;
        } else {
            final StationTableOverview overview = new StationTableOverview(talnolorContext, source, target);
            overview.setPendingTab(OverviewTab.INFO);
            result = overview;
        }
        return result;
    }

    public static TalnolorFragment createFromStation(AppEnvironment talnolorContext, TalnolorFragment source, Location2 station) {
        // Builds a departure request for the station at a fresh DateTime and takes the info-screen
        // path.
        return createInfoScreen(talnolorContext, source, new RequestData(station, new DateTime(), true));
    }
}
