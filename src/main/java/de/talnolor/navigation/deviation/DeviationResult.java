package de.talnolor.navigation.deviation;

/**
 * Result codes from the deviation check.
 */

enum DeviationResult {
    POSITION_MATCH, // user position is within the match radius of the train
    NO_USER_POSITION, // no recent user position available
    NO_TRAIN_POSITION, // train position could not be fetched
    POSITION_INVALID, // accuracy of the user position is not given in meters
    /**
     * User position lies outside the match radius around the train.
     */
    DEVIATION;
}
