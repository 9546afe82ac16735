package de.talnolor.data.callback;

import de.talnolor.data.Departure;
import de.talnolor.data.search.ErrorInfo;

/**
 * LoadCallback fuer den Verlauf einer Fahrt: onJourneyLoaded mit der geladenen Fahrt,
 * onJourneyUpdated, wenn die vorhandene Fahrt ergaenzt wurde, onLoadError bei einem Fehler.
 */
public interface JourneyDetailsListener extends LoadCallback {

    void onLoadError(ErrorInfo error);

    void onJourneyLoaded(Departure journey);

    void onJourneyUpdated();

    @Override
    default void onError(ErrorInfo error) {
        onLoadError(error);
    }

    @Override
    default void onResult(Departure result) {
        onJourneyLoaded(result);
    }

    @Override
    default void onLoaded() {
        onJourneyUpdated();
    }
}
