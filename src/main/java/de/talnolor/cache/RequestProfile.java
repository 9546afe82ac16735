package de.talnolor.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.util.StringCodec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ordering is by creation time while equality is by id, so two unequal profiles can compare as 0.
 */
public class RequestProfile implements Comparable {

    /**
     * Der gegebene Name des profils
     */
    private String name = "";

    /**
     * Das RequestParams Objekt, das das Profil beschreibt
     */
    private ConnectionRequest params;

    /**
     * Zeitpunkt der Erstellung
     */
    private long createTime;

    private String id;

    /**
     * @see Comparable#compareTo
     */
    @Override
    public int compareTo(Object another) {
        return this.compareCreateTime((RequestProfile) another);
    }

    /**
     * @param params Request-Params, welche im Profil verwendet werden sollen
     * @throws IllegalArgumentException if params is null
     */
    public RequestProfile(@NonNull ConnectionRequest params) {
        // Set before the null check, so the creation time is fixed before the id is computed from
        // it.
        this.createTime = System.currentTimeMillis();
        if (params == null) {
            throw new IllegalArgumentException("RequestParams dürfen nicht null sein!");
        }
        this.params = params;
        // The id is fixed here from name, masked params and createTime. Later setName or setParams
        // calls do not change it.
        this.id = computeId();
    }

    /**
     * Wiederherstellen aus String
     *
     * @param restoreString der String das was wiederhergestellt werden soll. Muss aus {@link RequestProfile#toJson()}
     *                      stammen.
     */
    RequestProfile(@NonNull String restoreString) {
        if (restoreString == null) {
            throw new IllegalArgumentException("String zur Wiederherstellung darf nicht null sein!");
        }

        // The stored id is read back instead of recomputed. On a JSONException, fields not yet
        // read keep their defaults.
        fromJson(restoreString);
    }

    /**
     * Erzeugt die ID des Profils. Zur Zeit wird das berechnet, indem ein String-Repräsentation
     * gebildet und gehasht wird
     *
     * @return hash des profils
     */
    @NonNull
    private String computeId() {
        String dump = toJson();
        MessageDigest digest;
        try {
            // SHA-1 with an MD5 fallback; if neither exists, construction fails with a
            // RuntimeException.
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            Log.e("RequestProfile", "Error while generating ID! Falling back to MD5...");
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e2) {
                Log.e("RequestProfile", "Error while generating ID! No Fallback left!");
                throw new RuntimeException(e);
            }
        }
        digest.reset();
        // Base64 of the digest of the UTF-8 JSON. A 20-byte SHA-1 digest gives 28 characters.
        return StringCodec.encodeBase64(digest.digest(StringCodec.encodeUtf8(dump)));
    }

    public String getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public RequestProfile setName(@Nullable String newName) {
        this.name = newName == null ? "" : newName;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    @NonNull
    public ConnectionRequest getParams() {
        return params;
    }

    /**
     * @throws IllegalArgumentException if params is null
     */
    public void setParams(@NonNull ConnectionRequest params) {
        if (params == null) {
            throw new IllegalArgumentException("RequestParams dürfen nicht null sein!");
        }
        this.params = params;
    }

    /**
     * @return Die Info zu diesem Profil als JSON
     */
    @NonNull
    String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            // Only the masked fields are serialized, so other request settings neither survive a
            // restore nor affect the id.
            json.put("reqParams", params.serialize(this.getFlagMask()));
            // Kept as a string and parsed back with Long.valueOf in fromJson.
            json.put("createTime", String.valueOf(createTime));
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    /**
     * Füllt die Datenobjekte aus einem JSON-String
     *
     * @param jsonStr Ein String aus {@link RequestProfile#toJson()}
     */
    private void fromJson(@NonNull String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            name = json.optString("name", "");
            params = new ConnectionRequest(StringCodec.encodeUtf8(json.getString("reqParams")));
            createTime = Long.valueOf(json.optString("createTime", "0"));
            id = json.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gibt zurück, welche Flags von {@link ConnectionRequest#serialize(int)} behalten werden.
     * <br>
     * Hiermit wird erreicht, dass nur eine Vorauswahl der ConnectionRequest-Inhalte behalten wird,
     * die zum identifizieren verwendet werden sollen.
     *
     * @return siehe Beschreibung
     */
    private int getFlagMask() {
        // Together these form the mask 0x17 (decimal 23).
        return ConnectionRequest.CHANGES | ConnectionRequest.MOBILITY | ConnectionRequest.ACCESS | ConnectionRequest.VIAS;
    }

    /**
     * Vergleicht wann diese Profile erstellt wurden.
     *
     * @param other Andere Profil
     * @return Vergleich nach {@link Long#compare} Prinzip.
     */
    public int compareCreateTime(@NonNull RequestProfile other) {
        return Long.compare(this.getCreateTime(), other.getCreateTime());
    }

    /**
     * Vergleicht auch Profile miteinander, wobei die Flags, welche für die ID genutzt werden, verglichen werden.
     * Dies ermöglicht es die profile rückzuverwenden, auch wenn es keine identischen Objekte sind.
     */
    @Override
    public boolean equals(Object o) {
        // Also accepts a plain ConnectionRequest, comparing only the masked serializations of
        // both.
        if (o instanceof RequestProfile) {
            return this.getId().equals(((RequestProfile) o).getId());
        } else if (o instanceof ConnectionRequest) {
            return this.getParams().serialize(this.getFlagMask()).equals(((ConnectionRequest) o).serialize(this.getFlagMask()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
