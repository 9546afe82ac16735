package de.talnolor.hci.model;

/**
 * Basis der Anfragen an die Dienste (req eines HCIServiceRequestFrame).
 */
public class HCIServiceRequest {
}
