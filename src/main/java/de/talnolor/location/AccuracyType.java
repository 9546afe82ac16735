package de.talnolor.location;

/**
 * Contains constants which define the way how accuracy values are interpreted.
 */
public enum AccuracyType
{
    /**
     * UNKNOWN makes isAccuracyBetterOrEqual return false, even when both sides are UNKNOWN.
     */
    UNKNOWN,
    /**
     * If this accuracy type is used, the accuracy value is interpreted as an estimate in meters; a smaller value is
     * more accurate.
     */
    METERS,
    /**
     * If this accuracy type is used, the accuracy value is interpreted as a flag; a higher value is more accurate.
     */
    BINARY,
}
