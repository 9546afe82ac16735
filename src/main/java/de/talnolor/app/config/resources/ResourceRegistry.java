package de.talnolor.app.config.resources;

import android.content.Context;

import de.talnolor.app.config.message.MessageTagProvider;
import de.talnolor.util.AndroidUtils;

import java.util.Hashtable;

/**
 * The message areas of the screens ("ConnectionDetailsHeader", "StationBoardJourney", ...) with
 * their tags, read from the raw properties resource "haf_message_tags" (area=tag:LAYOUT,...).
 * Used when USE_TAGS_ON_MESSAGES is set.
 */
public class ResourceRegistry {

    private static ResourceRegistry instance;

    private final Hashtable<String, MessageTagProvider> providers = new Hashtable<String, MessageTagProvider>();
    private final Hashtable<String, String> definitions;

    private ResourceRegistry(Context context) {
        Hashtable<String, String> loaded = AndroidUtils.loadRawProperties(context, "haf_message_tags");
        definitions = loaded != null ? loaded : new Hashtable<String, String>();
    }

    public static synchronized ResourceRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceRegistry(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the tags of the named message area; an area without a definition has no tags.
     */
    public synchronized MessageTagProvider get(String area) {
        MessageTagProvider provider = providers.get(area);
        if (provider == null) {
            provider = new MessageTagProvider(definitions.get(area));
            providers.put(area, provider);
        }
        return provider;
    }
}
