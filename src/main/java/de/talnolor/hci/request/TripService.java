package de.talnolor.hci.request;

public class TripService {
}
