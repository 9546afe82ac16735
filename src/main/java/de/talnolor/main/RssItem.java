package de.talnolor.main;

import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DeviceUtils;

/**
 * One message of an RSS channel. The id (guid, else link, else title) keeps the seen state across
 * downloads.
 */
public final class RssItem {
    private final RssChannel channel;
    String id = "";
    String title = "";
    String description = "";
    String link = "";
    String date = "";
    boolean seen;

    RssItem(RssChannel channel) {
        this.channel = channel;
    }

    public RssChannel getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    /**
     * The channel's custom image, or null when it has none.
     */
    public BitmapLoader getImage() {
        return channel.getImage();
    }

    /**
     * A list entry with the title and the date; unseen messages are marked with a bullet.
     */
    public DeviceUtils toListEntry() {
        return new DeviceUtils(channel.context, (seen ? "" : "\u2022 ") + title, date);
    }
}
