package de.talnolor.main;

/**
 * Description of the pass status of a stop.
 */
public enum PassStatus {

	/** no valid pass status found */
    UNKNOWN,
    /** something has passed the station */
    PASSED,
    /** something is at the station right now */
    PASSING,
    /** something has not yet passed the station */
    NOT_YET_PASSED;

}
