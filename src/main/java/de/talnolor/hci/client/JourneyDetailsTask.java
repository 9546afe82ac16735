package de.talnolor.hci.client;

public class JourneyDetailsTask {
}
