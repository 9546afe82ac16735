package de.talnolor.data.search;

/**
 * Ergebnis einer Anfrage: ein {@link ErrorCode} (NONE bei Erfolg), dazu optional ein technischer
 * Text (Fehlername oder -nummer) und ein Text des Servers fuer den Nutzer.
 */
public class ErrorInfo {

    private final ErrorCode code;
    private final String text;
    private final String message;

    public ErrorInfo(ErrorCode code, String text) {
        this(code, text, null);
    }

    public ErrorInfo(ErrorCode code, String text, String message) {
        this.code = code == null ? ErrorCode.UNKNOWN : code;
        this.text = text;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public ErrorCode getErrorCode() {
        return code;
    }

    /**
     * Der Text des Servers, ohne ihn der technische Text.
     */
    public String getMessage() {
        return message != null ? message : text;
    }

    public boolean isError() {
        return code != ErrorCode.NONE;
    }

    public boolean hasError() {
        return isError();
    }

    /**
     * Die Fehlerangabe ist leer: kein Fehler (FallbackSearch.isSecondEmpty).
     */
    public boolean isEmpty() {
        return !isError();
    }

    /**
     * Die Anfrage ist ohne Fehler moeglich.
     */
    public boolean isRetryable() {
        return !isError();
    }

    /**
     * Die Quelle kann liefern (kein Fehler), wie {@link #isRetryable()}.
     */
    public boolean isAvailable() {
        return !isError();
    }

    /**
     * Ein Fehler, der dem Nutzer zu zeigen ist; Abbruch, fehlendes Netz und eine nicht moegliche
     * Suchart behandelt die Suche selbst.
     */
    public boolean isUserVisible() {
        return isError() && code != ErrorCode.CANCELLED && code != ErrorCode.DEVICE_OFFLINE
                && code != ErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE;
    }

    @Override
    public String toString() {
        return code + (getMessage() != null ? ": " + getMessage() : "");
    }
}
