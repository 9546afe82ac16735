package de.talnolor.app;

/**
 * Wird bei Veraenderungen von Overlay bzw. Basiskarte benachrichtigt.
 */
public interface ValuesListener {
    /**
     * Wird aufgerufen, wenn sich Overlay oder Basiskarte veraendern.
     *
     * @param overlayName der Name des Overlays
     * @param baseMap     der Name der aktuell sichtbaren Karte
     */
    void onValuesChanged(String overlayName, String baseMap);
}
