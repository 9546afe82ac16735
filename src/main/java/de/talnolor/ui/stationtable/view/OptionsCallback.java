package de.talnolor.ui.stationtable.view;

/**
 * Told of the choices made in the {@link StationTableOverviewOptions}. Each choice of a radio pair
 * is reported when it becomes checked; this default does nothing.
 */
class OptionsCallback {

    void onCountdownSelected() {
    }

    void onTimesSelected() {
    }

    void onLineModeSelected() {
    }

    void onChronoSelected() {
    }

    void onProductFilterChanged(int products) {
    }
}
