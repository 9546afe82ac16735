package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DeviceUtils;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An RSS channel from the channel list, with its messages. It is stored in the key-value store
 * "rss_channels_" + link. The description holds the feed URL, lastModified the push feed id ("" for
 * no alert).
 */
public final class RssChannel implements RequestHandler {
    final AppEnvironment context;
    private String title;
    private String link;
    private String description;
    private String feedUrl = "";
    private String lastModified = "";
    private boolean notify;
    private boolean active;
    private int version;
    private int unreadCount;
    private byte[] image;
    private Vector<RssItem> items = new Vector<RssItem>();

    // parser state of download
    private Vector<RssItem> parsedItems;
    private RssItem parsedItem;
    private int depth;

    public RssChannel(AppEnvironment context, String title, String link, String description) {
        this.context = context;
        this.title = title;
        this.link = link;
        this.description = description;
    }

    private KeyValueStore getStore() {
        return KeyValueStore.open(context.getContext(), "rss_channels_" + link);
    }

    /**
     * Reads the stored channel. The store holds header and messages together, so both are read
     * whatever headerOnly says.
     *
     * @throws Exception when the channel was never stored
     */
    public void load(boolean headerOnly) throws Exception {
        KeyValueStore store = getStore();
        if (store.isEmpty())
            throw new Exception("RSS channel not stored: " + link);
        title = valueOf(store.getString("title"));
        // A channel just read from the channel list keeps the list's attributes.
        if (description == null || description.length() == 0) {
            description = valueOf(store.getString("description"));
            feedUrl = valueOf(store.getString("feedUrl"));
            notify = "1".equals(store.getString("notify"));
            active = "1".equals(store.getString("active"));
        }
        lastModified = valueOf(store.getString("lastModified"));
        version = Integer.parseInt(store.getString("version"));
        image = store.getBytes("image");
        items = new Vector<RssItem>();
        int count = Integer.parseInt(store.getString("items"));
        for (int i = 0; i < count; i++) {
            RssItem item = new RssItem(this);
            item.id = valueOf(store.getString(i + ".id"));
            item.title = valueOf(store.getString(i + ".title"));
            item.description = valueOf(store.getString(i + ".description"));
            item.link = valueOf(store.getString(i + ".link"));
            item.date = valueOf(store.getString(i + ".date"));
            item.seen = "1".equals(store.getString(i + ".seen"));
            items.addElement(item);
        }
    }

    /**
     * Writes header and messages to the store, replacing what was stored.
     */
    public void save(boolean withItems) throws Exception {
        KeyValueStore store = getStore();
        Hashtable<String, Object> values = new Hashtable<String, Object>();
        values.put("title", title);
        values.put("description", description);
        values.put("feedUrl", feedUrl);
        values.put("lastModified", lastModified);
        values.put("notify", notify ? "1" : "0");
        values.put("active", active ? "1" : "0");
        values.put("version", String.valueOf(version));
        if (image != null)
            values.put("image", image);
        values.put("items", String.valueOf(items.size()));
        for (int i = 0; i < items.size(); i++) {
            RssItem item = items.elementAt(i);
            values.put(i + ".id", item.id);
            values.put(i + ".title", item.title);
            values.put(i + ".description", item.description);
            values.put(i + ".link", item.link);
            values.put(i + ".date", item.date);
            values.put(i + ".seen", item.seen ? "1" : "0");
        }
        store.clear();
        store.populate(values);
    }

    /**
     * Drops the messages in memory; with deleteStore the stored channel goes too.
     */
    public void clearData(boolean deleteStore) {
        items = new Vector<RssItem>();
        unreadCount = 0;
        if (deleteStore)
            KeyValueStore.delete(context.getContext(), "rss_channels_" + link);
    }

    /**
     * Loads the feed from its URL and replaces the messages. Messages already seen keep that state,
     * and the channel's custom image is fetched once.
     */
    public void download(HttpFetcher request) throws TalnolorNetworkException {
        byte[] data = request.request(UrlBuilder.localizeUrl(context.getContext(), description));
        parsedItems = new Vector<RssItem>();
        new XmlStreamParser(this).parse(data);
        for (int i = 0; i < parsedItems.size(); i++) {
            RssItem item = parsedItems.elementAt(i);
            for (int j = 0; j < items.size(); j++) {
                if (items.elementAt(j).id.equals(item.id))
                    item.seen = items.elementAt(j).seen;
            }
        }
        items = parsedItems;
        parsedItems = null;
        if (image == null && feedUrl.length() > 0) {
            try {
                image = request.request(feedUrl);
            } catch (TalnolorNetworkException e) {
                // the channel is shown without its image
            }
        }
        updateUnreadCount();
    }

    @Override
    public void onStart() {
        depth = 0;
        parsedItem = null;
    }

    @Override
    public void onFinish() {
    }

    /**
     * Reads the RSS elements: the channel title, and title, description, link, pubDate and guid of
     * each item.
     */
    @Override
    public boolean request(String tag, Hashtable<String, String> attributes, boolean empty, String body) {
        if (tag.startsWith("/")) {
            depth--;
            if (tag.equals("/item") && parsedItem != null) {
                if (parsedItem.id.length() == 0)
                    parsedItem.id = parsedItem.link.length() > 0 ? parsedItem.link : parsedItem.title;
                parsedItems.addElement(parsedItem);
                parsedItem = null;
            }
            return false;
        }
        if (!empty)
            depth++;
        if (tag.equals("item")) {
            parsedItem = new RssItem(this);
        } else if (body != null && parsedItem != null) {
            if (tag.equals("title"))
                parsedItem.title = body.trim();
            else if (tag.equals("description"))
                parsedItem.description = body.trim();
            else if (tag.equals("link"))
                parsedItem.link = body.trim();
            else if (tag.equals("pubDate"))
                parsedItem.date = body.trim();
            else if (tag.equals("guid"))
                parsedItem.id = body.trim();
        } else if (body != null && tag.equals("title") && depth == 3) {
            // rss > channel > title
            title = body.trim();
        }
        return false;
    }

    public void updateUnreadCount() {
        unreadCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!items.elementAt(i).seen)
                unreadCount++;
        }
    }

    public void markSeen(RssItem item) {
        item.seen = true;
    }

    public int getItemCount() {
        return items.size();
    }

    public RssItem getItem(int index) {
        return index >= 0 && index < items.size() ? items.elementAt(index) : null;
    }

    BitmapLoader getImage() {
        return image != null ? new BitmapLoader(context.getContext(), image) : null;
    }

    /**
     * A list entry with the title and, when there are unread messages, their number.
     */
    public DeviceUtils toDisplayEntry() {
        String name = getTitle();
        if (unreadCount > 0)
            name += " (" + unreadCount + ")";
        return new DeviceUtils(context, name);
    }

    /**
     * The feed's title, or the link until the feed has been loaded.
     */
    public String getTitle() {
        return title != null && title.length() > 0 ? title : link;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    private static String valueOf(String s) {
        return s != null ? s : "";
    }
}
