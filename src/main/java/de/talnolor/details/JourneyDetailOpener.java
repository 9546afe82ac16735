package de.talnolor.details;

import de.talnolor.app.AppEnvironment;
import de.talnolor.app.SearchMethod;
import de.talnolor.data.JourneyAccess;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.editors.JourneyDetailsScreen;

/**
 * Opens the details screen of one journey on top of the given parent screen.
 * The search method is kept for the details screen's reloads; the online and offline
 * details screens are the same class here.
 */
public class JourneyDetailOpener {
    private final AppEnvironment app;
    private final TalnolorFragment parent;
    private final SearchMethod searchMethod;
    private final JourneyAccess journey;

    public JourneyDetailOpener(AppEnvironment app, TalnolorFragment parent, SearchMethod searchMethod, JourneyAccess journey) {
        this.app = app;
        this.parent = parent;
        this.searchMethod = searchMethod;
        this.journey = journey;
    }

    public SearchMethod getSearchMethod() {
        return searchMethod;
    }

    /** Shows the journey's details; does nothing without a journey. */
    public void open() {
        if (journey == null) {
            return;
        }
        JourneyDetailsScreen details = new JourneyDetailsScreen(app, parent, journey, null, false);
        app.getTalnolorApp().showScreen(details, parent, 7);
    }
}
