package de.talnolor.navigation.deviation;

/**
 * Listener for deviation events.
 */
public interface DeviationListener {

    /**
     * The user's position does not match the position of the train.
     */
    void onDeviation();
}
