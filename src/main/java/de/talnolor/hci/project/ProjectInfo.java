package de.talnolor.hci.project;

import de.talnolor.hci.config.HciRequestFlags;

/**
 * Anfrage-Einstellungen des Projekts fuer die Verbindungssuche.
 */
public class ProjectInfo extends HciRequestFlags {
}
