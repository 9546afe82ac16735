/*
 * Downloads over HttpURLConnection on the calling thread and returns the whole response body as
 * bytes, or hands those bytes to an XmlStreamParser. Every request method ends in send, which
 * checks the cancel flag before and after opening the connection. It then applies the timeouts,
 * the User-Agent and the caller's headers, writes an optional body and reads the response into
 * memory. cancel may run on another thread: it sets the flag and disconnects the connection that
 * send publishes in the connection field. Statuses of 400 and above, timeouts, other I/O errors
 * and cancellation each become a TalnolorNetworkException with its own code.
 */
package de.talnolor.fetch;

import android.content.Context;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.main.XmlStreamParser;
import de.talnolor.util.AndroidUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

/**
 * Laedt Daten per HTTP (HttpURLConnection) auf dem aufrufenden Thread. Eine laufende Anfrage kann
 * von einem anderen Thread mit {@link #cancel()} abgebrochen werden; danach endet jede Anfrage mit
 * einer TalnolorNetworkException.
 */
public class HttpFetcher {

    private final Context context;
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    /**
     * Written by cancel and read by send on the fetching thread. It is never reset, so once set,
     * this instance rejects every later request.
     */
    private volatile boolean cancelled;
    /**
     * The connection currently open, so cancel can disconnect it; null between requests.
     */
    private volatile HttpURLConnection connection;

    public HttpFetcher(Context context) {
        this.context = context;
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public void cancel() {
        cancelled = true;
        // Read into a local because send may clear the field at the same moment.
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isCanceled() {
        return cancelled;
    }

    /**
     * GET, liefert den Inhalt der Antwort.
     */
    public byte[] request(String url) throws TalnolorNetworkException {
        return request(url, null);
    }

    public byte[] request(String url, Hashtable<String, String> headers) throws TalnolorNetworkException {
        return send("GET", url, null, headers);
    }

    public byte[] fetch(String url) throws TalnolorNetworkException {
        return request(url, null);
    }

    public byte[] fetch(String url, Hashtable<String, String> headers) throws TalnolorNetworkException {
        return request(url, headers);
    }

    /**
     * Sendet die Anfrage mit GET oder POST (dann geht der Query-Teil der URL als Formular in den
     * Body) und gibt die Antwort an den Parser.
     */
    public void fetch(String url, Hashtable<String, String> headers, XmlStreamParser parser,
                      TalnolorDataTypes.HttpMethod method) throws TalnolorNetworkException {
        byte[] data;
        int query = url.indexOf('?');
        if (method == TalnolorDataTypes.HttpMethod.POST && query >= 0) {
            // A copy, so the Content-Type entry does not end up in the caller's table.
            Hashtable<String, String> postHeaders = new Hashtable<String, String>();
            if (headers != null) {
                postHeaders.putAll(headers);
            }
            postHeaders.put("Content-Type", "application/x-www-form-urlencoded");
            data = post(url.substring(0, query), url.substring(query + 1).getBytes(), postHeaders);
        } else {
            data = request(url, headers);
        }
        parser.parse(data);
    }

    public void execute(String url, Hashtable<String, String> headers, XmlStreamParser parser,
                        TalnolorDataTypes.HttpMethod method) throws TalnolorNetworkException {
        fetch(url, headers, parser, method);
    }

    /**
     * POST des Bodys, liefert den Inhalt der Antwort.
     */
    public byte[] post(String url, byte[] body, Hashtable<String, String> headers) throws TalnolorNetworkException {
        return send("POST", url, body, headers);
    }

    /**
     * The User-Agent header sent with every request: the app's user agent
     * (AndroidUtils.getUserAgent).
     */
    protected String userAgent() {
        return AndroidUtils.getUserAgent(context);
    }

    private byte[] send(String method, String url, byte[] body, Hashtable<String, String> headers)
            throws TalnolorNetworkException {
        checkCancelled(url);
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(escapeUrl(url)).openConnection();
            // Published before the second check, so a cancel during openConnection is caught
            // either by that check or by cancel's disconnect.
            connection = c;
            checkCancelled(url);
            c.setConnectTimeout(connectTimeout);
            c.setReadTimeout(readTimeout);
            c.setRequestMethod(method);
            c.setRequestProperty("User-Agent", userAgent());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    c.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                c.setDoOutput(true);
                // Sends a Content-Length header and streams the body instead of buffering it.
                c.setFixedLengthStreamingMode(body.length);
                OutputStream out = c.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int status = c.getResponseCode();
            // Error responses are not read; the status goes into the exception.
            if (status >= 400) {
                throw new TalnolorNetworkException(status, "HTTP " + status, url);
            }
            InputStream in = c.getInputStream();
            try {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    result.write(buf, 0, n);
                }
                return result.toByteArray();
            } finally {
                in.close();
            }
        } catch (SocketTimeoutException e) {
            // A cancel disconnects the socket, which makes the pending read fail. This check
            // reports that as CANCELLED instead of a timeout.
            checkCancelled(url);
            throw new TalnolorNetworkException(TalnolorDataTypes.NetworkStatuscodes.TIMEOUT, e, url);
        } catch (IOException e) {
            checkCancelled(url);
            throw new TalnolorNetworkException(TalnolorDataTypes.NetworkStatuscodes.NO_CONNECTION, e, url);
        } finally {
            // Cleared before disconnecting, so a later cancel cannot reach a connection that has
            // already finished.
            connection = null;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /**
     * Percent-encodes (UTF-8) the characters that may not stand in a URL, such as the spaces,
     * quotes and braces of JSON put in a query, as Android's HttpURLConnection does itself; the
     * '%' escapes already in the URL stay.
     */
    static String escapeUrl(String url) {
        StringBuilder result = new StringBuilder();
        // Works on UTF-8 bytes, not chars, so a non-ASCII character gives one escape per byte.
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int ch = b & 0xff;
            // Only printable ASCII outside the listed characters is kept. Example: a space (0x20)
            // becomes %20, '{' becomes %7B, and 'ä' (bytes C3 A4) becomes %C3%A4. '%' passes
            // through, so escapes already in the URL are not encoded twice.
            if (ch > ' ' && ch < 127 && "\"<>\\^`{|}".indexOf(ch) < 0) {
                result.append((char) ch);
            } else {
                result.append('%').append(String.format("%02X", ch));
            }
        }
        return result.toString();
    }

    private void checkCancelled(String url) throws TalnolorNetworkException {
        if (cancelled) {
            throw new TalnolorNetworkException(TalnolorDataTypes.NetworkStatuscodes.CANCELLED, "cancelled", url);
        }
    }
}
