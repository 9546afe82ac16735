package de.talnolor.hci.config;

import de.talnolor.app.AppSettings;

/**
 * Welche Zusatzdaten eine Verbindungsanfrage vom Server holt: Halte der Fahrten (Passliste),
 * Polylinien, Tarif und Umweltdaten. Die Polylinie folgt USE_REALGRAPH, der Tarif
 * OVERVIEW_TARIFF_SHOW oder DETAILS_TARIFF_SHOW.
 */
public class HciRequestFlags {

    private final boolean passlist;
    private final boolean polyline;
    private final boolean tariff;
    private final boolean eco;

    public HciRequestFlags() {
        AppSettings settings = AppSettings.getInstance();
        passlist = true;
        polyline = settings.isRealGraphUsed();
        tariff = settings.getBoolean("OVERVIEW_TARIFF_SHOW", false) || settings.getBoolean("DETAILS_TARIFF_SHOW", false);
        eco = false;
    }

    public boolean isGetPasslist() {
        return passlist;
    }

    public boolean isGetPolyline() {
        return polyline;
    }

    public boolean isGetTariff() {
        return tariff;
    }

    public boolean isGetEco() {
        return eco;
    }

    public boolean isPasslistRequested() {
        return passlist;
    }

    public boolean isPolylineRequested() {
        return polyline;
    }

    public boolean isTariffRequested() {
        return tariff;
    }

    public boolean isEcoRequested() {
        return eco;
    }

    /**
     * Wegbeschreibungen der Fusswege (GisRoute).
     */
    public boolean isDescriptionRequested() {
        return true;
    }
}
