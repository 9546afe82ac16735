package de.talnolor.ui.view;

/**
 * Decides which action buttons of a {@link QuickactionView} are shown. Subclasses map the app
 * configuration to the flags.
 */
public abstract class DetailsActionConfig {

    public abstract boolean isRouteAvailable();

    public abstract boolean isMapCommandEnabled();

    public abstract boolean isExportCommandEnabled();

    public abstract boolean isSaveCalendarEnabled();

    public abstract boolean isStoredConnectionsEnabled();

    /**
     * Push flag 1 of the configuration: connection alerts.
     */
    public abstract boolean isCalendarAvailable();

    public abstract boolean isTariffShown();

    public boolean isNavigateVisible() {
        return isRouteAvailable();
    }

    public boolean isMapVisible() {
        return isMapCommandEnabled();
    }

    public boolean isExportVisible() {
        return isExportCommandEnabled();
    }

    public boolean isCalendarVisible() {
        return isSaveCalendarEnabled();
    }

    public boolean isSaveVisible() {
        return isStoredConnectionsEnabled();
    }

    public boolean isPushVisible() {
        return isCalendarAvailable();
    }

    public boolean isTicketVisible() {
        return isTariffShown();
    }
}
