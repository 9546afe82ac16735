package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.TalnolorFragment;

import java.util.Vector;

/**
 * Refreshes the channels shown to the user on their own (isAutoDisplay) in the background at
 * start. The first unseen message of such a channel becomes the app's pending RSS item, which the
 * connection screen opens when it is resumed.
 */
public final class RssUpdateTask implements Runnable {
    private final TalnolorApp app;

    private RssUpdateTask(TalnolorApp app) {
        this.app = app;
    }

    /**
     * Starts the refresh, if a channel list URL is configured.
     */
    public static void startUpdate(TalnolorApp app) {
        if (app.getConfig().getString("RSS_CHANNEL_LIST_URL", null) != null)
            new Thread(new RssUpdateTask(app)).start();
    }

    /**
     * Shows the item in a message dialog that returns to the given screen.
     */
    public static void openItem(AppEnvironment context, TalnolorFragment screen, RssItem item) {
        RssFeedScreen.showItemDialog(context, item, new NavigationCommandListener(context, screen, screen, 9));
    }

    @Override
    public void run() {
        Vector<RssChannel> channels = RssChannelList.loadChannels(app);
        RssChannelList.fetchChannels(app, channels, null, new HttpFetcher(app.getContext()), 1);
        for (int i = 0; i < channels.size(); i++) {
            RssChannel channel = channels.elementAt(i);
            if (!channel.isNotify())
                continue;
            for (int j = 0; j < channel.getItemCount(); j++) {
                if (!channel.getItem(j).seen) {
                    app.setPendingRssItem(channel.getItem(j));
                    return;
                }
            }
        }
    }
}
