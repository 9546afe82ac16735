package de.talnolor.app;

import de.talnolor.data.TalnolorDataTypes;

/**
 * Klasse zur Repräsentation von Netzwerk-Ausnahmen
 */
public final class TalnolorNetworkException extends Exception
{

    /**
     * getErrorMessage returns this field. Throwable.getMessage() stays null because no message is
     * passed to super.
     */
    private String message;
    private int errorCode;
    private int retryCount = 0;
    private String url;

    /**
     * Erstellt eine neue Netzwerk-Ausnahme aus einem übergebenen Fehlercode und Beschreibungstext.
     *
     * @param errorCode   des aufgetretenen Fehlers.
     * @param description des Fehlers.
     * @param url         link
     */
    public TalnolorNetworkException(int errorCode, String description, String url)
    {
        this.errorCode = errorCode;
        this.message = description;
        this.url = url;

        //Query-Teil entfernen
        int queryPos = url.indexOf('?');
        if (queryPos > 0)
        {
            this.url = url.substring(0, queryPos);
        }
    }

    /**
     * Erstellt eine neue Netzwerk-Ausnahme aus einer Ausnahme.
     *
     * @param statusCode Statuscode
     * @param ex         Ausnahme
     * @param url        link
     */
    public TalnolorNetworkException(TalnolorDataTypes.NetworkStatuscodes statusCode, Exception ex, String url)
    {
        this(statusCode.value(), ex, url);
    }

    /**
     * Erstellt eine neue Netzwerk-Ausnahme aus einer Fehlermeldung.
     *
     * @param statusCode Fehlercode
     * @param msg        Fehlermeldung
     * @param url        link
     */
    public TalnolorNetworkException(TalnolorDataTypes.NetworkStatuscodes statusCode, String msg, String url)
    {
        this(statusCode.value(), msg, url);
    }

    /**
     * Erstellt eine neue Netzwerk-Ausnahme aus einer Ausnahme.
     *
     * @param statusCode Fehlercode
     * @param ex         Ausnahme
     * @param url        link
     */
    public TalnolorNetworkException(int statusCode, Exception ex, String url)
    {
        // ex must not be null. Its toString() carries the class name plus its message.
        this(statusCode, ex.toString(), url);
    }

    /**
     * Liefert den Fehlercode der Netzwerk-Ausnahme.
     *
     * @return Der Fehlercode.
     */
    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Liefert die eigene Fehlermeldung.
     *
     * @return Fehlermeldung
     */
    public String getErrorMessage()
    {
        return message;
    }

    /**
     * Stellt den Wert der eigenen Fehlermeldung ein.
     *
     * @param message Fehlermeldung
     */
    public void setErrorMessage(String message)
    {
        this.message = message;
    }

    /**
     * Stellt die Anzahl der Wiederholungen ein.
     *
     * @param retryCount Anzahl der Wiederholungen
     */

    public void setRetryCount(int retryCount)
    {
        this.retryCount = retryCount;
    }

}
