/*
 * StationTableOverview registers its departure and arrival fragments as each other's callback
 * through this interface.
 */
package de.talnolor.ui.stationtable.overview;

public interface StationTableCallback {
    void setScrollPosition(int pos);

    void setLoading(boolean isLoading);

    void setEnabled(boolean isEnabled);
}
