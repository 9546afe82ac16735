package de.talnolor.framework;

public class JourneySearch {
}
