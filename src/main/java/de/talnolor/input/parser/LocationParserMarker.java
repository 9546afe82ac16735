package de.talnolor.input.parser;

/**
 * Marker Interface for Location Parsing Facility
 */
public interface LocationParserMarker {
}
