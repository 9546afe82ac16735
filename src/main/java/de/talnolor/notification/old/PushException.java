package de.talnolor.notification.old;

import de.talnolor.framework.ResourceStrings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checked exception that carries one of the PushServerApi.PS_ERROR_* codes and, optionally, the
 * error JSON the server returned.
 */
public final class PushException extends Exception {
    private int errorCode;
    private JSONObject errorJson;

    /**
     * Erzeugt eine PushException
     * @param errorCode Der Fehlercode
     */
    public PushException(int errorCode) {
        this(errorCode, null);
    }

    /**
     * Erzeugt eine PushException
     * @param errorCode Der Fehlercode
     * @param errroJson Das Fehler-JSON vom server, wenn vorhanden
     */
    public PushException(int errorCode, JSONObject errroJson) {
        this.errorCode = errorCode;
        this.errorJson = errroJson;
    }

    /**
     * Liefert ein passendes Fehlerstring, das auf Basis dieses Fehlers angezeigt werden kann
     * @return Fehlerstring
     */
    public String getErrorText() {
        // The text is chosen in this order: the server's externalErrorText, then a resource keyed
        // "ERR_PUSHSERVER_" plus externalError, then the local code. A missing key falls through
        // to the next source.
        if (errorJson != null) {
            try {
                return errorJson.getString("externalErrorText");
            } catch (JSONException e) {}

            try {
                return ResourceStrings.get("ERR_PUSHSERVER_" + errorJson.getString("externalError"));
            } catch (JSONException e) {}
        }

        switch (errorCode) {
            case PushServerApi.PS_ERROR_REGISTRATION:
                return ResourceStrings.get("ERR_PUSH_REGISTRATION");
            case PushServerApi.PS_ERROR_REQUEST_FAILED:
                return ResourceStrings.get("ERR_PUSH_INTERNET");
            case PushServerApi.PS_ERROR_PARSE_EXCEPTION:
                return ResourceStrings.get("ERR_PUSH_PARSE");
            case PushServerApi.PS_ERROR_NOT_SUPPORTED:
                return ResourceStrings.get("ERR_PUSH_UNAVAILABLE");
            default:
                // Codes without a case get the generic text plus the number, e.g.
                // PS_ERROR_SERVER_URL gives "<PUSH_ERROR> (-5)".
                return ResourceStrings.get("PUSH_ERROR") + " (" + errorCode + ")";
        }
    }
}
