/*
 * Builds a new request builder or TripService for an HCI service on every call. Each one gets the
 * device language and the HCI_AID setting as read at that moment, so a changed locale or setting
 * applies to the next builder.
 */
package de.talnolor.hci.client;

import de.talnolor.hci.request.StationBoardRequestBuilder;

import android.content.Context;

import de.talnolor.app.AppSettings;
import de.talnolor.hci.config.HciRequestFlags;
import de.talnolor.hci.project.ProjectInfo;
import de.talnolor.hci.request.GisRouteRequestBuilder;
import de.talnolor.hci.request.JourneyRequestBuilder;
import de.talnolor.hci.request.LocationRequestBuilder;
import de.talnolor.hci.request.ReconstructionRequestBuilder;
import de.talnolor.hci.request.ServerInfoRequestBuilder;
import de.talnolor.hci.request.TripRequestBuilder;
import de.talnolor.hci.request.TripService;

import java.util.Locale;

/**
 * Erzeugt die Request-Builder der HCI-Dienste mit der Sprache des Geraets (ISO 639-2, zum Beispiel
 * "deu") und der Kennung HCI_AID aus der Konfiguration.
 */
public class HciServiceFactory {

    private static String getLanguage() {
        // Three-letter ISO 639-2 code of the default locale, for example "deu" for German; it
        // follows the locale at call time, not an app setting.
        return Locale.getDefault().getISO3Language();
    }

    private static String getAid() {
        // Null when HCI_AID is not configured; the builders receive that null as it is.
        return AppSettings.getInstance().getString("HCI_AID", null);
    }

    /**
     * Ortssuche (LocMatch, LocGeoPos, LocDetails, LocGraph).
     */
    public static LocationRequestBuilder createDefaultService(Context context) {
        // Only this builder gets the context and its package name; the other methods take a
        // context but do not pass it on.
        return new LocationRequestBuilder(getLanguage(), getAid(), null, null, null, context, context.getPackageName());
    }

    /**
     * Verbindungssuche (TripSearch, SearchOnTrip).
     */
    public static JourneyRequestBuilder createAltService(Context context) {
        return new JourneyRequestBuilder(getLanguage(), getAid(), null, null, null, new ProjectInfo());
    }

    /**
     * Fahrten (JourneyMatch, JourneyGeoPos).
     */
    public static TripRequestBuilder createRouteService(Context context) {
        return new TripRequestBuilder(getLanguage(), getAid());
    }

    /**
     * Fahrtverlauf (JourneyDetails) und Suche der Fahrten zu einem Halt.
     */
    public static TripService createTripService(Context context) {
        return new TripService(getLanguage(), getAid());
    }

    /**
     * Rekonstruktion einer Verbindung.
     */
    public static ReconstructionRequestBuilder createLocationService(Context context) {
        // HciRequestFlags reads its settings in its constructor, so the flags reflect the settings
        // as they are at this call.
        return new ReconstructionRequestBuilder(getLanguage(), getAid(), null, null, null, new HciRequestFlags());
    }

    /**
     * Serverinformationen.
     */
    public static ServerInfoRequestBuilder createTicketService(Context context) {
        return new ServerInfoRequestBuilder(getLanguage(), getAid(), null, null, null);
    }

    /**
     * Abfahrts-/Ankunftstafel (StationBoard).
     */
    public static StationBoardRequestBuilder createStationBoardService(Context context) {
        return new StationBoardRequestBuilder(getLanguage(), getAid(), null, null, null);
    }

    /**
     * Wegberechnung (GisRoute).
     */
    public static GisRouteRequestBuilder createGisService(Context context) {
        return new GisRouteRequestBuilder(getLanguage(), getAid(), null, null, null);
    }
}
