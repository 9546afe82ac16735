package de.talnolor.hci.model;

/**
 * Not read by the app; the field that holds it only carries it through JSON.
 */
public class HCIClientInfo {
}
