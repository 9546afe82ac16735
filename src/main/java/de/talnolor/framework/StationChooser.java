package de.talnolor.framework;

public class StationChooser {
}
