/*
 * Assembles the common envelope of every HCI request the app sends. createRequest reads version,
 * client id, type, name, client version and extension from AppSettings on every call, so changed
 * settings apply to the next request. Language and aid come from the constructor instead.
 * Subclasses attach service frames through buildRequest and per-service settings through
 * createConfig. They reach the shared helpers and request flags through the protected fields.
 */
package de.talnolor.hci.request;

import de.talnolor.app.AppSettings;
import de.talnolor.hci.config.HciRequestFlags;
import de.talnolor.hci.model.HCIAuth;
import de.talnolor.hci.model.HCIAuthType;
import de.talnolor.hci.model.HCIClient;
import de.talnolor.hci.model.HCIClientId;
import de.talnolor.hci.model.HCIClientType;
import de.talnolor.hci.model.HCIExtension;
import de.talnolor.hci.model.HCIPolylineEncoding;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIRequestConfig;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCITariffRequest;
import de.talnolor.hci.model.HCIVersion;
import de.talnolor.util.PlaceInfo;
import de.talnolor.util.ShareTexts;
import de.talnolor.util.ToggleSettings;

import java.util.List;

/**
 * Baut den Rahmen einer HCI-Anfrage: Version, Sprache, Authentifikation, Client und Erweiterung.
 * Die Werte kommen aus der Konfiguration (HCI_VERSION, HCI_AID, HCI_CLIENT_ID, HCI_CLIENT_TYPE,
 * HCI_CLIENT_NAME, HCI_EXTENSION), die Sprache vom Aufrufer.
 */
public class BaseRequestBuilder {

    /**
     * Used when HCI_VERSION is not configured, so it must be a value that HCIVersion.fromValue
     * accepts.
     */
    public static final String DEFAULT_VERSION = "1.11";

    private final String lang;
    private final String aid;
    protected final ShareTexts shareTexts;
    protected final ToggleSettings toggleSettings;
    protected final PlaceInfo placeInfo;
    /**
     * Zusatzdaten der Anfragen; ohne uebergebene Flags die der Konfiguration.
     */
    protected final HciRequestFlags requestFlags;
    /**
     * Refers to the same object as requestFlags, so a change made through one is seen through the
     * other.
     */
    protected final HciRequestFlags requestOptions;

    public BaseRequestBuilder(String lang, String aid, ShareTexts shareTexts, ToggleSettings toggleSettings,
                              PlaceInfo placeInfo, HciRequestFlags flags) {
        this.lang = lang;
        this.aid = aid;
        this.shareTexts = shareTexts;
        this.toggleSettings = toggleSettings;
        this.placeInfo = placeInfo;
        // A null flags argument is replaced by a fresh HciRequestFlags, so subclasses can read
        // both flag fields without a null check.
        this.requestFlags = flags != null ? flags : new HciRequestFlags();
        this.requestOptions = this.requestFlags;
    }

    /**
     * Neue Anfrage ohne Dienste.
     */
    protected HCIRequest createRequest() {
        AppSettings settings = AppSettings.getInstance();
        HCIRequest req = new HCIRequest();
        req.setVer(HCIVersion.fromValue(settings.getString("HCI_VERSION", DEFAULT_VERSION)));
        // A null language leaves lang as HCIRequest sets it on creation.
        if (lang != null) {
            req.setLang(lang);
        }
        HCIAuth auth = new HCIAuth();
        // The auth type follows the aid: with an aid it is AID, and with a null aid it is OFF and
        // the aid field stays null.
        auth.setType(aid != null ? HCIAuthType.AID : HCIAuthType.OFF);
        auth.setAid(aid);
        req.setAuth(auth);
        HCIClient client = new HCIClient();
        // Configured strings pass through fromValue, and each default is the string form of an
        // enum constant. With nothing configured, the client id is therefore VVW and the type is
        // AND.
        client.setId(HCIClientId.fromValue(settings.getString("HCI_CLIENT_ID", HCIClientId.VVW.toString())));
        client.setType(HCIClientType.fromValue(settings.getString("HCI_CLIENT_TYPE", HCIClientType.AND.toString())));
        // Name and client version have no default and are null when not configured.
        client.setName(settings.getString("HCI_CLIENT_NAME", null));
        client.setV(settings.getString("HCI_CLIENT_VERSION", null));
        req.setClient(client);
        // Without HCI_EXTENSION the extension is the __EMPTY__ constant, converted back from its
        // string form.
        req.setExt(HCIExtension.fromValue(settings.getString("HCI_EXTENSION", HCIExtension.__EMPTY__.toString())));
        req.setFormatted(false);
        return req;
    }

    /**
     * Gives the same result as createRequest; it is a separate entry point that subclasses can
     * override.
     */
    protected HCIRequest newRequest() {
        return createRequest();
    }

    /**
     * Neue Anfrage mit den gegebenen Diensten.
     */
    protected HCIRequest buildRequest(List<HCIServiceRequestFrame> frames) {
        // Starts from a full envelope built by createRequest and attaches the frames. A null or
        // empty list is passed on as it is.
        HCIRequest req = createRequest();
        req.setSvcReqL(frames);
        return req;
    }

    /**
     * Einstellungen eines Dienstes; Polylinien kommen im Google-Format (GPA).
     */
    protected HCIRequestConfig createConfig() {
        HCIRequestConfig cfg = new HCIRequestConfig();
        cfg.setPolyEnc(HCIPolylineEncoding.GPA);
        return cfg;
    }

    protected HCITariffRequest createTariffRequest() {
        return new HCITariffRequest();
    }

    /**
     * Returns a new HCITariffRequest through createTariffRequest, not an HCIRequestConfig;
     * per-service settings come from createConfig.
     */
    protected HCITariffRequest createRequestConfig() {
        return createTariffRequest();
    }
}
