package de.talnolor.data.adapters;

import de.talnolor.data.Attribute;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.DateTime;
import de.talnolor.data.Departure;
import de.talnolor.data.FrequencyInfo;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;
import de.talnolor.data.TimeRange;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Helfer zur Erstellung eines Gson Objekts.
 */
public class GsonHelper {
    /**
     * Liefert das gemeinsame Gson Objekt und erstellt es beim ersten Aufruf.
     *
     * @return Ein Gson Objekt.
     */
    public static Gson getGson() {
        // Built once and reused afterwards. Every adapter in this package gets its Gson from here,
        // so all of them share these registrations.
        if (gson != null) {
            return gson;
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeAdapter());
        gsonBuilder.registerTypeAdapter(ConnectionKey.class,
                new DateRangeAdapter());
        gsonBuilder.registerTypeAdapter(TimeRange.class, new RestrictionAdapter());
        gsonBuilder.registerTypeAdapter(Location2.class, new LocationAdapter());
        gsonBuilder.registerTypeAdapter(Message2.class, new MessageAdapter());
        gsonBuilder.registerTypeAdapter(Attribute.class, new AttributeAdapter());
        gsonBuilder.registerTypeAdapter(Departure.class, new JourneyAdapter());
        gsonBuilder.registerTypeAdapter(FrequencyInfo.class, new JourneyFrequencyAdapter());

        // Each list type is handled by a ListPropertyAdapter whose elements use the matching Entry
        // type. A Group<String> is therefore written as an array of objects, each holding
        // 'restriction' and 'item'.
        Type stringPropertyType = new StringPropertyType().getType();
        gsonBuilder.registerTypeAdapter(stringPropertyType, new PropertyAdapter(String.class));
        gsonBuilder.registerTypeAdapter(new StringListType().getType(), new ListPropertyAdapter(stringPropertyType));

        Type productPropertyType = new ProductPropertyType().getType();
        gsonBuilder.registerTypeAdapter(productPropertyType, new PropertyAdapter(ConnectionKey.class));
        gsonBuilder.registerTypeAdapter(new ProductListType().getType(), new ListPropertyAdapter(productPropertyType));

        Type attributePropertyType = new AttributePropertyType().getType();
        gsonBuilder.registerTypeAdapter(attributePropertyType, new PropertyAdapter(Attribute.class));
        // This is the same type as AttributeListType, so JsonSection's attribute list also goes
        // through this adapter.
        gsonBuilder.registerTypeAdapter(new AttributeListCollectionType().getType(),
                new ListPropertyAdapter(attributePropertyType));

        gson = gsonBuilder.create();
        return gson;
    }

    /**
     * Faltet eine Verbindung vom aktuellen Datenmodell zu JSON.
     *
     * @param connection Verbindung, die serialisiert werden soll.
     * @return Verbindung im JSON Format als String.
     */
    public static String toJson(Connection connection) {
        JsonConnection jsonConnection = new JsonConnection(connection);
        return (jsonConnection.toString());
    }

    /**
     * Entpackt eine Verbindung aus JSON.
     *
     * @param json JSON String, der zu einem Verbindungsobjekt deserialisiert werden
     *             soll.
     * @return Verbindung
     */
    public static Connection fromJson(String json) {
        // The input must hold a JSON object at the top level, because getAsJsonObject throws for
        // any other element.
        JsonParser jsonParser = new JsonParser();
        JsonElement element = jsonParser.parse(json);
        return new JsonConnection(element.getAsJsonObject());
    }

    private static Gson gson = null;
}
