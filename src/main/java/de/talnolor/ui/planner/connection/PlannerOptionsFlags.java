/*
 * Feeds the connection details actions from app configuration flags, which are mostly read with a
 * false default.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.DetailsActionConfig;
import de.talnolor.util.AndroidUtils;

class PlannerOptionsFlags extends DetailsActionConfig {

    AppConfig app;

    public PlannerOptionsFlags(AppConfig app) {
        this.app = app;
    }

    @Override
    public boolean isRouteAvailable() {
        return app.isNavigationEnabled();
    }

    @Override
    public boolean isMapCommandEnabled() {
        // The map command needs maps in use, debug mode off and the DETAILS_MAP_COMMAND flag unset
        // or false.
        return app.isMapsUsed() && !AndroidUtils.debugEnabled && !app.getBoolean("DETAILS_MAP_COMMAND", false);
    }

    @Override
    public boolean isExportCommandEnabled() {
        // Inverted flag: export stays enabled unless DETAILS_EXPORT_COMMAND is set to true.
        return !app.getBoolean("DETAILS_EXPORT_COMMAND", false);
    }

    @Override
    public boolean isSaveCalendarEnabled() {
        return app.getBoolean("DETAILS_SAVE_CALENDAR", false);
    }

    @Override
    public boolean isStoredConnectionsEnabled() {
        return app.getBoolean("ENABLE_STORED_CONNECTIONS", false);
    }

    @Override
    public boolean isCalendarAvailable() {
        // Depends on a push flag of the app config, not on a boolean setting.
        return app.hasPushFlag(1);
    }

    @Override
    public boolean isTariffShown() {
        return app.getBoolean("DETAILS_TARIFF_SHOW", false);
    }
}
