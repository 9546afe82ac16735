package de.talnolor.datetime.results;

/**
 * The departure/arrival part of a request form: its value and its view.
 */
public interface ResultsState {

    boolean isDeparture();

    void setDeparture(boolean departure);

    /**
     * Shows the current value again.
     */
    void refresh();

    void setEnabled(boolean enabled);
}
