package de.talnolor.hci.model;

/**
 * Basis der Ergebnisse der Dienste (res eines HCIServiceResultFrame). Die Klasse des Ergebnisses
 * folgt aus der Methode des Rahmens: HCIServiceResult_ + Methode.
 */
public class HCIServiceResult {
}
