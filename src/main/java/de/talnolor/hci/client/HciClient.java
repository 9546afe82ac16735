package de.talnolor.hci.client;

import de.talnolor.gson.annotations.Extension;

import android.content.Context;

import de.talnolor.app.AppSettings;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ResultListener;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIVersion;
import de.talnolor.hci.request.BaseRequestBuilder;

import com.google.gson.Gson;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Hashtable;

/**
 * Schickt HCI-Anfragen an den Server und liest die Antworten.
 *
 * <p>Die Anfrage geht als JSON (nur die mit Expose markierten Felder, bis zur Version HCI_VERSION)
 * per POST an die URL des Schluessels URL_HCI_SERVER (oder des im Konstruktor genannten Schluessels),
 * nach dem Einsetzen der OnlineConfig-Platzhalter. Die Antwort ist ein HCIResult; das Ergebnis
 * jedes Dienstes wird in die Klasse HCIServiceResult_ + Methode gelesen.
 */
public class HciClient {

    /**
     * Schluessel der Server-URL in der Konfiguration.
     */
    public static final String DEFAULT_SERVER_KEY = "URL_HCI_SERVER";

    private final Context context;
    private final String serverKey;
    private final Gson gson;

    public HciClient(Context context) {
        this(context, DEFAULT_SERVER_KEY);
    }

    public HciClient(Context context, String serverKey) {
        this.context = context;
        this.serverKey = serverKey;
        String version = AppSettings.getInstance().getString("HCI_VERSION", BaseRequestBuilder.DEFAULT_VERSION);
        String extension = AppSettings.getInstance().getString("HCI_EXTENSION", "*");
        this.gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setVersion(Double.parseDouble(HCIVersion.fromValue(version).toString()))
                .setExclusionStrategies(new ExtensionExclusion(extension))
                .disableHtmlEscaping()
                .registerTypeAdapter(HCIServiceResultFrame.class, new ResultFrameDeserializer())
                .create();
    }

    /**
     * Fields marked with {@link Extension} belong to the named server extensions only: they are
     * written and read only if the configured extension (HCI_EXTENSION, sent as "ext") is one of
     * them. With "*" (no extension) all of them are left out.
     */
    private static final class ExtensionExclusion implements ExclusionStrategy {
        private final String extension;

        ExtensionExclusion(String extension) {
            this.extension = extension;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Extension ext = f.getAnnotation(Extension.class);
            if (ext == null) {
                return false;
            }
            for (String name : ext.value()) {
                if (name.equals(extension)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    /**
     * Sendet die Anfrage und liefert die gelesene Antwort. Der Listener (darf null sein) erfaehrt
     * Start, Rohdaten, Ende und Abbruch; Fehler kommen als Exception zum Aufrufer.
     *
     * @throws TalnolorNetworkException bei Fehlern des Netzes und nach einem Abbruch
     */
    public HCIResult execute(HttpFetcher fetcher, HCIRequest request, ResultListener listener) throws TalnolorNetworkException {
        String url = UrlBuilder.localizeUrl(context, AppSettings.getInstance().getString(serverKey, ""));
        byte[] body;
        try {
            body = gson.toJson(request).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        Hashtable<String, String> headers = new Hashtable<String, String>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Accept", "application/json");
        if (listener != null) {
            listener.onStart();
        }
        byte[] data;
        try {
            data = fetcher.post(url, body, headers);
        } catch (TalnolorNetworkException e) {
            if (listener != null && fetcher.isCancelled()) {
                listener.onCancel();
            }
            throw e;
        }
        return readResult(data, listener);
    }

    /**
     * Holt eine fertige URL per GET und liest die Antwort als HCIResult.
     */
    public HCIResult executeUrl(HttpFetcher fetcher, String url, ResultListener listener) throws TalnolorNetworkException {
        if (listener != null) {
            listener.onStart();
        }
        byte[] data;
        try {
            data = fetcher.request(url);
        } catch (TalnolorNetworkException e) {
            if (listener != null && fetcher.isCancelled()) {
                listener.onCancel();
            }
            throw e;
        }
        return readResult(data, listener);
    }

    /**
     * Liest eine Antwort (zum Beispiel eine gespeicherte).
     *
     * @throws JsonParseException wenn die Daten kein HCIResult sind
     */
    public HCIResult parseResult(byte[] data) {
        try {
            return gson.fromJson(new String(data, "UTF-8"), HCIResult.class);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private HCIResult readResult(byte[] data, ResultListener listener) {
        if (listener != null) {
            listener.onData(data);
        }
        HCIResult result = parseResult(data);
        if (listener != null) {
            listener.onFinish();
        }
        return result;
    }

    /**
     * Liest einen Ergebnisrahmen; res wird als HCIServiceResult_ + Methode gelesen
     * ("SubscriptionCreate" als HCIServiceResult_SubscrCreate).
     */
    private static class ResultFrameDeserializer implements JsonDeserializer<HCIServiceResultFrame> {

        @Override
        public HCIServiceResultFrame deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject o = json.getAsJsonObject();
            HCIServiceResultFrame frame = new HCIServiceResultFrame();
            if (o.has("id")) {
                frame.setId(o.get("id").getAsString());
            }
            if (o.has("meth")) {
                frame.setMeth((HCIServiceMethod) context.deserialize(o.get("meth"), HCIServiceMethod.class));
            }
            if (o.has("err")) {
                frame.setErr((HCIServiceError) context.deserialize(o.get("err"), HCIServiceError.class));
            }
            if (o.has("errTxt")) {
                frame.setErrTxt(o.get("errTxt").getAsString());
            }
            Class<? extends HCIServiceResult> resultClass = getResultClass(frame.getMeth());
            if (resultClass != null && o.has("res")) {
                frame.setRes((HCIServiceResult) context.deserialize(o.get("res"), resultClass));
            }
            return frame;
        }

        private static Class<? extends HCIServiceResult> getResultClass(HCIServiceMethod meth) {
            if (meth == null) {
                return null;
            }
            String name = meth.toString();
            if (name.startsWith("Subscription")) {
                name = "Subscr" + name.substring("Subscription".length());
            }
            try {
                Class<?> c = Class.forName(HCIServiceResult.class.getName() + "_" + name);
                return HCIServiceResult.class.isAssignableFrom(c) ? c.asSubclass(HCIServiceResult.class) : null;
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
