package de.talnolor.ui.history.actions;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.HistoryItemAction;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.stationtable.overview.StationTableRequestScreen;

/**
 * HistoryNavigator handles the common case / base case of navigating from the history
 * actions to the next activities respecting the app and history settings.
 */
public class HistoryNavigator {
    /**
     * Go to connection screen, reusing the current screen if it is one. Depending on
     * the app settings, the date of the current request is kept and the search is started.
     */
    public static void navigateToConnection(AppEnvironment app, ConnectionRequest request) {
        TalnolorFragment src = app.getTalnolorApp().getCurrentScreen();
        ConnectionRequestFragment screen =
                src instanceof ConnectionRequestFragment ? (ConnectionRequestFragment) src
                        : new ConnectionRequestFragment(app);
        // SEARCH keeps the request's own date and searches. FILL takes the screen's date and only
        // fills the form. Any other mode takes the screen's date and searches.
        if (AppConfig.getInstance2().getHistoryItemAction() != HistoryItemAction.SEARCH) {
            request.setDateTime(screen.getConnectionRequest().getDate());
        }
        // The request is set before the screen is shown, and the search starts only after
        // showScreen.
        screen.setRequest(request);
        app.getTalnolorApp().showScreen(screen, null, "connection", 12);
        if (AppConfig.getInstance2().getHistoryItemAction() != HistoryItemAction.FILL) {
            screen.startSearch();
        }
    }

    /**
     * Go to station table screen, reusing the current screen if it is one. Depending on
     * the app settings, the date of the current request is kept and the search is started.
     */
    public static void navigateToStationTable(AppEnvironment app, RequestData requestData) {
        TalnolorFragment src = app.getTalnolorApp().getCurrentScreen();
        StationTableRequestScreen screen =
                src instanceof StationTableRequestScreen ? (StationTableRequestScreen) src : new StationTableRequestScreen(app);
        // SEARCH keeps the request's own date and searches. FILL takes the screen's date without
        // searching. Other modes take the screen's date and search.
        if (AppConfig.getInstance2().getHistoryItemAction() != HistoryItemAction.SEARCH) {
            requestData.setDateTime(screen.attachToDialog().getDate());
        }
        screen.setRequestData(requestData);
        app.getTalnolorApp().showScreen(screen, null, "departure", 12);
        if (AppConfig.getInstance2().getHistoryItemAction() != HistoryItemAction.FILL) {
            screen.setupToolbar();
        }
    }
}
