package de.talnolor.data;

public interface SegmentedRoute {
}
