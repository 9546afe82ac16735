/*
 * Shows a feed channel's items as a list, with commands to go back, open the selected item,
 * refresh and mark all items read. startFetch shows a progress area built with this screen. run
 * downloads the channel using that area's request, saves it and shows this screen again. On
 * failure run shows an error dialog instead, and for network or parse errors it reloads and
 * resaves the stored channel. Dialogs are created with this screen as listener and id 0 or 1,
 * which onStepChanged maps to this screen or to the parent. markResumed rebuilds the list and
 * starts a refresh requested through setRefreshPending.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ProgressDialogArea;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.util.NetworkErrorFactory;

import java.util.Vector;

public final class RssFeedScreen extends FlingHandler implements ActionListener, IntChangeListener, Runnable {
    /**
     * Progress area of the running fetch; run reads its request, and every exit path of run resets
     * it to null.
     */
    private ProgressDialogArea fetchTask = null;
    private ActionCommand refreshCommand = new ActionCommand(ResourceStrings.getString("CMD_CR_UPDATE"), ActionCommand.TYPE_REFRESH, 2);
    private ActionCommand markAllReadCommand = new ActionCommand(ResourceStrings.getString("RSS_MARK_ALL_READED"), ActionCommand.TYPE_BACK, 3);
    /**
     * Set from outside; markResumed consumes it and clears it.
     */
    private boolean refreshPending = false;
    private TalnolorFragment parentScreen;
    private RssChannel feedStore;

    public RssFeedScreen(AppEnvironment appEnvironment, TalnolorFragment parentScreen, RssChannel feedStore) {
        super(appEnvironment);

        AppTools.setImage(refreshCommand, new BitmapLoader(talnolorContext.getContext(), "haf_action_refresh"));
        AppTools.setImage(markAllReadCommand, new BitmapLoader(talnolorContext.getContext(), "haf_options", "READ"));
        this.parentScreen = parentScreen;
        this.feedStore = feedStore;
        addCommand(backCommand);
        addCommand(openCommand);
        addCommand(refreshCommand);
        addCommand(markAllReadCommand);
        setCommandListener((ActionListener) this);
        setTitle(this.feedStore.getTitle());
        fillItemList();
    }

    /**
     * Each item's entry is styled by its position: one item gets TA_LIST_BUTTON; three items get
     * TA_LIST_TOP, TA_LIST_MEMBER and TA_LIST_LAST; two items get TOP and LAST.
     */
    private void fillItemList() {
        Vector itemList = new Vector();

        for (int i = 0; i < feedStore.getItemCount(); i++) {
            DeviceUtils deviceUtils = feedStore.getItem(i).toListEntry();

            if (feedStore.getItemCount() == 1) {
                deviceUtils.setStyle("TA_LIST_BUTTON");
            } else if (i == 0) {
                deviceUtils.setStyle("TA_LIST_TOP");
            } else if (i == feedStore.getItemCount() - 1) {
                deviceUtils.setStyle("TA_LIST_LAST");
            } else {
                deviceUtils.setStyle("TA_LIST_MEMBER");
            }

            itemList.addElement(deviceUtils);
        }

        // The empty entry supplies the no-messages text shown when the channel has no items.
        setEmptyEntry(new DeviceUtils(talnolorContext, ResourceStrings.getString("RSS_NO_MESSAGES")));
        DeviceUtils[] deviceUtilses = new DeviceUtils[itemList.size()];
        itemList.copyInto(deviceUtilses);
        setEntries(deviceUtilses);
    }

    public void startFetch() {
        fetchTask = new ProgressDialogArea(talnolorContext, ResourceStrings.getString("NEWS_FEED_INET_ACCESS"), this, this, 0);
        talnolorContext.getTalnolorApp().showScreen((TalnolorFragment) fetchTask);
    }

    @Override
    public void run() {
        try {
            feedStore.download(fetchTask.getRequest());
        } catch (TalnolorNetworkException e) {
            // The feed link is prefixed to the message so the error screen names the feed that
            // failed.
            e.setErrorMessage(feedStore.getLink() + ": " + e.getErrorMessage());
            talnolorContext.getTalnolorApp().showScreen(NetworkErrorFactory.create(talnolorContext, e, this, 0));
            fetchTask = null;

            // restore the stored feed after a failed download
            try {
                // Failures while restoring are ignored, because the network error screen is
                // already shown.
                feedStore.load(true);
                feedStore.save(true);
            } catch (Exception ignored) {
            }
            return;
        } catch (OutOfMemoryError e) {
            // The dialog uses id 1, which onStepChanged maps to the parent screen; unlike the
            // other failures, no restore is attempted here.
            talnolorContext.getTalnolorApp().showScreen(new HtmlMessageDialog(talnolorContext, ResourceStrings.getString("CAP_ERROR"), ResourceStrings.getString("ERR_HC_NOMEMORY") + ": " + feedStore.getLink(), this, 1));
            fetchTask = null;
            return;
        } catch (Exception e) {
            // Any other exception is reported as a parse error with id 0, which returns to this
            // screen.
            talnolorContext.getTalnolorApp().showScreen(new HtmlMessageDialog(talnolorContext, ResourceStrings.getString("CAP_ERROR"), ResourceStrings.getString("RSS_ERR_RSS_PARSE") + ": " + feedStore.getLink(), this, 0));
            fetchTask = null;

            // restore the stored feed after a failed download
            try {
                feedStore.load(true);
                feedStore.save(true);
            } catch (Exception ignored) {
            }
            return;
        }

        try {
            // The channel is redrawn and shown only after the downloaded data is saved; if saving
            // fails, clearData(false) is called and a storage error dialog with id 1 is shown.
            feedStore.save(true);
        } catch (Exception e) {
            feedStore.clearData(false);
            talnolorContext.getTalnolorApp().showScreen(new HtmlMessageDialog(talnolorContext, ResourceStrings.getString("CAP_ERROR"), ResourceStrings.getString("SYNC_CAP_RMS_ERR"), this, 1));
            fetchTask = null;
            return;
        }

        invalidateContent();
        talnolorContext.getTalnolorApp().showScreen(this, this, 9);
        fetchTask = null;
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment src) {
        if (cmd.equals(backCommand)) {
            // The unread count is recomputed before the parent screen is shown.
            feedStore.updateUnreadCount();
            talnolorContext.getTalnolorApp().showScreen(parentScreen, this, 9);
        } else if (cmd.equals(openCommand)) {
            openCurrentItem();
        } else if (cmd.equals(refreshCommand)) {
            startFetch();
        } else if (cmd.equals(markAllReadCommand)) {
            // Every item is marked seen and the channel is saved once; the list is rebuilt only if
            // that save succeeds.
            for (int i = 0; i < feedStore.getItemCount(); i++) {
                RssItem item = feedStore.getItem(i);

                feedStore.markSeen(item);
            }

            try {
                feedStore.save(true);
            } catch (Exception e) {
                talnolorContext.getTalnolorApp().showScreen(new HtmlMessageDialog(talnolorContext, ResourceStrings.getString("CAP_ERROR"), ResourceStrings.getString("SYNC_CAP_RMS_ERR"), this, 1));
                fetchTask = null;
                return;
            }

            fillItemList();
        }

    }

    /**
     * Marks the item seen and saves its channel before showing anything. Returns true only when
     * that save fails, in which case no dialog is shown and the caller reports the storage error.
     * Otherwise it shows an HTML dialog with the item's title, description and image, and returns
     * false.
     */
    public static boolean showItemDialog(AppEnvironment appEnvironment, RssItem item, IntChangeListener src) {
        boolean error = false;
        String content = "";
        RssChannel parent = item.getChannel();

        parent.markSeen(item);

        try {
            parent.save(true);
        } catch (Exception e) {
            error = true;
        }

        if (error) {
            return true;
        } else {
            if (item != null) {
                content = item.getDescription();
                // The link anchor is added only for a non-empty link, and the link text is escaped
                // so it cannot end the href attribute early.
                if (item.getLink() != null && item.getLink().length() > 0) {
                    content = content + "<br><br><a href=\"" + escapeAttribute(item.getLink()) + "\">" + ResourceStrings.getString("RSS_OPEN_LINK") + "</a>";
                }
            }

            appEnvironment.getTalnolorApp().showScreen(new HtmlMessageDialog(appEnvironment, item.getTitle(), content, item.getImage(), src, 0));
            return false;
        }
    }

    /**
     * Replaces the five characters that are special in HTML attributes with entities; for example,
     * "a?x=1&y=\"2\"" becomes "a?x=1&amp;y=&quot;2&quot;".
     */
    private static String escapeAttribute(String value) {
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private void openCurrentItem() {
        // Guards against an empty channel and against a null item at the selected index.
        if (feedStore.getItemCount() != 0) {
            if (feedStore.getItem(getSelectedIndex()) != null) {
                RssItem item = feedStore.getItem(getSelectedIndex());
                // A true result means the save failed, so the storage error dialog is shown here.
                if (showItemDialog(talnolorContext, item, this))
                    talnolorContext.getTalnolorApp().showScreen(new HtmlMessageDialog(talnolorContext, ResourceStrings.getString("CAP_ERROR"), ResourceStrings.getString("SYNC_CAP_RMS_ERR"), this, 1));
            }
        }
    }

    @Override
    public void markResumed() {
        super.markResumed();
        // The selection is read before the list is rebuilt and reapplied only while it is below
        // the new count; for example, index 4 is dropped when only 3 entries remain.
        int selectedIndex = getSelectedIndex();

        fillItemList();

        // With swipe refresh enabled, the lock is set to AppTools.disabled on resume and to true
        // again in markPaused.
        if (talnolorContext.getConfig().isSwipeRefreshEnabled())
            talnolorContext.getTalnolorApp().setScreenLock(AppTools.disabled);

        if (selectedIndex < getCount()) {
            setIndex(selectedIndex);
        }

        // A pending refresh starts once, and the flag is cleared whether or not it was set.
        if (refreshPending)
            startFetch();

        refreshPending = false;


    }

    @Override
    public void markPaused() {
        super.markPaused();

        if (talnolorContext.getConfig().isSwipeRefreshEnabled())
            talnolorContext.getTalnolorApp().setScreenLock(true);
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    @Override
    public void onStepChanged(int id) {
        // Id 0 shows this screen again and id 1 returns to the parent; any other id is ignored.
        switch (id) {
            case 0:
                talnolorContext.getTalnolorApp().showScreen(this, this, 9);
                break;
            case 1:
                talnolorContext.getTalnolorApp().showScreen(parentScreen, parentScreen, 9);
        }

    }
}
