package de.talnolor.framework;

public class StationAlertManager {
}
