package de.talnolor.hci.convert;

public class LocationConverter {
}
