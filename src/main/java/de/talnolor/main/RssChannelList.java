package de.talnolor.main;

import de.talnolor.android.compat.rms.RecordStore;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DelayedTask;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ProgressDialogArea;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.util.NetworkErrorFactory;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Eine ScrollPane mit einer Liste der RSS-Channels.
 */
public final class RssChannelList extends FlingHandler
                            implements ActionListener, IntHandler, IntChangeListener, Runnable {
    /**
     * Kept in display order. Each channel's version is set to its 1-based position on refresh, and
     * loadChannels sorts by that version.
     */
    private Vector channels = new Vector();
    private ActionCommand refreshAction = new ActionCommand(
                ResourceStrings.get("CMD_CR_UPDATE"), ActionCommand.TYPE_ITEM, 2);
    private ActionCommand markAllAction = new ActionCommand(
    		ResourceStrings.get("RSS_MARK_ALL_READED"), ActionCommand.TYPE_BACK, 3);
    private ActionCommand alertAction = new ActionCommand(
    		ResourceStrings.get("RSS_MARK_ALL_READED"), ActionCommand.TYPE_BACK, 3);

    /**
     * Set before a progress dialog is shown. run() and both alert tasks read the request from it,
     * so it must point at the dialog currently running.
     */
    ProgressDialogArea netAccess = null;
    /**
     * Makes sure the automatic initial load happens at most once per instance, even if the list
     * stays empty.
     */
    private boolean firstRun = true;

    private TalnolorFragment returnState;
    
    /**
     * Konstruiert eine RssChannelList.
     *
     * @param context ein AppEnvironment mit allen nötigen Daten der App
     * @param returnState Zustand, zu dem zurückgekehrt wird
     */
    public RssChannelList(AppEnvironment context, TalnolorFragment returnState) {
        super(context);


        AppTools.setImage(refreshAction, new BitmapLoader(talnolorContext.getContext(), "haf_action_refresh"));
		 AppTools.setImage(markAllAction, new BitmapLoader(talnolorContext.getContext(), "haf_options", "READ"));
        this.returnState = returnState;
        
        addCommand(backCommand);
        addCommand(selectCommand);
        addCommand(refreshAction);
        addCommand(markAllAction);

        setCommandListener(this);
        setTitle(ResourceStrings.get("NEWS_FEED"));
        
        DeviceUtils emptyItem = new DeviceUtils(talnolorContext, ResourceStrings.get("RSS_NO_MESSAGES"));
        // The empty entry stands in for the list when there are no channels.
        emptyItem.setLines(new String [] { " C" });
        setEmptyEntry(emptyItem);
        
        // Gespeicherte Channel-Liste lesen
        channels = loadChannels(talnolorContext);
    }


	/**
	 * Lädt die im RecordStore vorhandenen Channels.
	 */
	public static Vector loadChannels(AppEnvironment context) {
	    // Each stored channel has its own record store named "rss_channels_" followed by its link.
	    // The channel list itself is never stored as one record.
	    Vector ret = new Vector();
	    StringBuffer idbuf = new StringBuffer();
	    idbuf.append("rss_channels");
	    idbuf.append('_');

	    String[] entries = RecordStore.listRecordStores(context.getContext());

	    for (int i = 0; i < entries.length; i++) {

	    	if (entries[i].startsWith(idbuf.toString())) {

	    		String link = entries[i].substring(idbuf.length());

	    		// A store named exactly the prefix carries no link and is skipped.
	    		if (link == null || link.length() == 0) {
	    			continue;
	    		}

	    		RssChannel ch = new RssChannel(context, "", "", "");

	    		ch.setLink(link);

	    		try {
	    			// Only the header is read. Channels whose store cannot be read are left out
	    			// without any message.
	    			ch.load(true);   // es reicht der Header
	    		} catch (Exception e) {
	    			continue;
	    		}

	    		ch.updateUnreadCount();

	    		ret.addElement(ch);
	    	}
	    }

	    // nach Versions bubblesorten
	    for (int i = 0; i < ret.size(); i++) {
	    	for (int j = i+1; j < ret.size(); j++) {

	    		RssChannel ch1 = (RssChannel)ret.elementAt(i);
	    		RssChannel ch2 = (RssChannel)ret.elementAt(j);

	    		if (ch1.getVersion() > ch2.getVersion()) {
	    			ret.setElementAt(ch2, i);
	    			ret.setElementAt(ch1, j);
	    		}

	    	}
	    }
	    return ret;
	}

	/**
	 * Löscht den Channel im RecordStore, für den kein Link in der als
	 * Parameter übergebenen Liste vorhanden ist.
	 */
	public static void removeUnlistedChannels(AppEnvironment context, Vector channels) {

		String[] entries = RecordStore.listRecordStores(context.getContext());

		StringBuffer idbuf = new StringBuffer();

		for (int i = 0; i < entries.length; i++) {

			// The buffer is rebuilt on every pass because the inner loop appends a link to it.
			idbuf.delete(0, idbuf.length());
			idbuf.append("rss_channels");
			idbuf.append('_');

			if (entries[i].startsWith(idbuf.toString())) {

				// Nachschauen, ob der Channel in der Liste enthalten ist
				boolean found = false;
				for (Enumeration e = channels.elements(); e.hasMoreElements(); ) {
					RssChannel ch = (RssChannel)e.nextElement();

					idbuf.delete(0, idbuf.length());
				    idbuf.append("rss_channels");
				    idbuf.append('_');
					idbuf.append(ch.getLink());

					// Store names are compared after toStoreName, because the stored name can
					// differ from prefix plus raw link.
					if (entries[i].equals(RecordStore.toStoreName(idbuf.toString()))) {
						found = true;
						break;
					}
				}

				// wenn der aktuelle Eintrag nicht in der Channel-Liste vorhanden ist
				// Eintrag im RecordStore löschen
				if (found==false) {
					try {
				        // A failed delete is ignored. The store stays and is tried again on the
				        // next refresh.
				        RecordStore.deleteRecordStore(context.getContext(), entries[i]);
				    } catch (Exception e) { }
				}
			}
		}
	}

    /**
     * Erzeugt die displayListe neu.
     */
    final void rebuildList() {
        // gemerkte Selektion merken
        int sel = getSelectedIndex();
        // With no selection, the first entry is selected after the rebuild.
        if (sel < 0)
            sel = 0;

        // Channels in Display-Liste umwandeln
        Vector v = new Vector();
        for (int i = 0; i < channels.size(); i++) {
            RssChannel ch = (RssChannel)channels.elementAt(i);
            DeviceUtils ds = ch.toDisplayEntry();

            boolean active = ch.isActive();

            if (active){
                // An empty lastModified means no alert is registered. Otherwise it holds the push
                // feed id set by StationAlertOnTask.
                if(ch.getLastModified().equals(""))
                    ds.setIcon(new BitmapLoader(talnolorContext.getContext(), "haf_station_alert"));
                else
                    ds.setIcon(new BitmapLoader(talnolorContext.getContext(), "haf_station_alert_active"));
                ds.setIconAction(alertAction);
            }
            // The style depends on position: a lone entry, the first, the last, or one in between.
            if (channels.size() == 1)
                ds.setStyle("TA_LIST_BUTTON");
            else if (i == 0)
                ds.setStyle("TA_LIST_TOP");
            else if (i == channels.size()-1)
                ds.setStyle("TA_LIST_LAST");
            else
                ds.setStyle("TA_LIST_MEMBER");
            v.addElement(ds);
        }

        // Liste setzen
        DeviceUtils[] displayListe = new DeviceUtils[v.size()];
        v.copyInto(displayListe);
        setEntries(displayListe);

        // Selektion wiederherstellen
        if (sel < getEntryCount())
            setSelectedIndex(sel);
    }


    /**
     * Wird aufgerufen, wenn ein Befehl der Liste angewählt
     * wird.
     *
     * @param command gewähltes Kommando
     * @param newMode neuer Anzeigemodus
     */
    @Override
    public void onCommand(ActionCommand command, TalnolorFragment newMode) {

        if (command.equals(backCommand)) {
            // Zurück zum vorherigen Zustand
            talnolorContext.getTalnolorApp().showScreen(returnState, this, 9);
        }
        else if (command.equals(refreshAction)) {
            // Update Externe Daten
            onCountChanged(0);
        }
        else if (command.equals(markAllAction)) {
            // alles als gelesen markieren
            for (int ci = 0; ci < channels.size(); ci++) {
                RssChannel ch = (RssChannel)channels.get(ci);
                for (int idx = 0; idx < ch.getItemCount(); idx++) {
                    ch.markSeen(ch.getItem(idx));
                }

                // geänderte Channels abspeichern
                try {
                    // If saving one channel fails, the loop stops. Channels already saved stay
                    // marked, and the list is not rebuilt. The dialog's step 1 returns to
                    // returnState.
                    ch.save(true);
                } catch (Exception e) {
                    talnolorContext.getTalnolorApp().showMessage(new HtmlMessageDialog(
                            talnolorContext,
                            ResourceStrings.get("CAP_ERROR"),
                            ResourceStrings.get("SYNC_CAP_RMS_ERR"),
                            this,
                            1));

                    netAccess = null;
                    return;
                }

                ch.updateUnreadCount();
            }
            
            rebuildList();
        }
        else if (command.equals(selectCommand)) {

            // Channel ermitteln, an dem der Anwender steht
            RssChannel ch = (RssChannel)channels.elementAt(getSelectedIndex());

            // Channel als Seite anzeigen
            talnolorContext.getTalnolorApp().showScreen(new RssFeedScreen(talnolorContext, this, ch),
                               this, 7);
        }
        else if (command.equals(alertAction)) {
            int selectedidx = getSelectedIndex();
            RssChannel ch = (RssChannel)channels.elementAt(selectedidx);

                // The icon action toggles: no stored feed id registers an alert, and an existing
                // id removes it.
                if(ch.getLastModified().equals("")){
                    enableAlert(ch);
                }
                else{
                    disableAlert(ch);
                }
            }
        }

    /**
     * Liest die Channels nach dem ersten Anzeigen ein.
     */
    private void scheduleInitialLoad() {
        // A separate thread runs the task, so onShow returns before loading starts.
        new Thread(new DelayedTask(talnolorContext, this, 1)).start();
    }


    /**
     * Startet die Aktualisierung der Channels per HTTP.
     */
    @Override
    public void onCountChanged(int count) {
        // Refreshing der Channels einleiten
        netAccess = new ProgressDialogArea(talnolorContext,
                                           ResourceStrings.get("NEWS_FEED_INET_ACCESS"),
                                           this,
                                           this,
                                           0);
        talnolorContext.getTalnolorApp().showProgress(netAccess);
    }


    /**
     * Lädt die Channels per HTTP neu vom Server.
     * 
     * Ist onlyDisplayForUser 1, werden nur Channels mit automatischer Anzeige abgehandelt.
     */
    public static TalnolorFragment fetchChannels(AppEnvironment context, Vector<RssChannel> channels,
                                             IntChangeListener callerNext, HttpFetcher request, int onlyDisplayForUser) {
        // Channel-Liste per http lesen
    	String url = UrlBuilder.localizeUrl(context.getContext(), context.getConfig().getProperty("RSS_CHANNEL_LIST_URL"));
        // Without a configured list URL, nothing is fetched and the RSS_ERR_RSS_LIST dialog is
        // returned.
        if (url != null) {
            byte[] rssBuffer;
            try {
                rssBuffer = request.request(url);
            } catch (TalnolorNetworkException e) {
                // A cancelled request ends without a message.
                if (request.isCancelled()) {
                    return null;
                } else {
                    return NetworkErrorFactory.create(context, e, callerNext, 0);
                }
            }

            // Zunächst versuchen den Inhalt als JSON zu interpretieren
            boolean jsonok = true;
            // JSON is tried first. A parse error, a non-object body, or an incomplete list falls
            // back to XML on the same bytes.
            try {
                RssChannelJsonParser handler = new RssChannelJsonParser(context, channels);
                handler.parseChannels(rssBuffer);

                // Wenn die Liste nicht komplett ist, löst das eine Exception aus,
                // die dann unten behandelt wird
                if (handler.isIncomplete())
                    throw new Exception();
            } catch (Exception e) {
                // Dann als XML interpretieren
                jsonok = false;
            }


            if (!jsonok) {
            	try  {
                    // Antworten parsen
                    RssChannelListHandler rssh = new RssChannelListHandler(context, channels);
                    new XmlStreamParser(rssh).parse(rssBuffer);

            		// Wenn die Liste nicht komplett ist, löst das eine Exception aus,
            		// die dann unten behandelt wird
                    if (rssh.isIncomplete())
                        throw new Exception();
            	} catch (Exception e) {
                    if (request.isCancelled())
                        return null;
                    // The stored channels read here are not put back into channels.
                    loadChannels(context); //try loading stored channels
	                return new HtmlMessageDialog(
	                                context,
	                                ResourceStrings.get("CAP_ERROR"),
	                                ResourceStrings.get("RSS_ERR_RSS_LIST_PARSE"),
	                                callerNext,
	                                0);
	            }
            }

            // Einzelne Channels eintreiben
            TalnolorFragment netErrorMsg = null;
            // channelno advances only when a channel is kept. A removal shifts the next channel
            // into the same index.
            for (int channelno = 0; channelno < channels.size(); ) {

                // Abgebrochen?
                if (request.isCancelled()) {
                    loadChannels(context); //try loading stored channels
                    return null;
                }

                RssChannel ch = channels.elementAt(channelno);

                if (onlyDisplayForUser == 1 && !ch.isNotify()) {
                    channelno++;
                    continue;
                }

                // Channel aus RecordStore einlesen (wegen lastModified)
                try {
                    // A failed full load is ignored, so a channel with no stored data is
                    // downloaded from scratch.
                    ch.load(false);  // das komplette Channel einlesen
                } catch (Exception e) {
                } 

                // VersionNo verpassen, damit in RecordStore nicht durcheinander kommen
                // startet bei 1
                ch.setVersion(channelno + 1);

                try {
                    // Channel vom Server laden
                    ch.download(request);
                } catch (TalnolorNetworkException hne) {
                	
                	// Den Netzwerkfehler als Meldung aufbauen und in der Kette herausreichen
                	
                    try {
                        // After a network error the stored header is used. A channel that was
                        // never stored is dropped.
                        try {
                            // im Fehlerfall den gespeicherten Header wieder einlesen
                            ch.load(true);
                            ch.updateUnreadCount();
                        } catch (Exception e2) {
                            // nicht gespeicherter Channel wird ausgetragen
                            channels.removeElementAt(channelno);
                            continue;
                        }
                    } finally {
                        // The finally block runs even on the continue above, so every network
                        // error yields a message. Only the last error message is returned.
                        hne.setErrorMessage(ch.getLink()+": "+hne.getMessage());
                        netErrorMsg = NetworkErrorFactory.create(context, hne, callerNext, 0);
                    }
                    channelno++;
                    continue;
                } catch (OutOfMemoryError oome) {
                	// Out of memory aborts the whole refresh. Stale stores are then not removed.
                	// Step 1 returns to returnState.
                	return new HtmlMessageDialog(
                            context,
                            ResourceStrings.get("CAP_ERROR"),
                            ResourceStrings.get("ERR_HC_NOMEMORY"),
                            callerNext,
                            1);
                } catch (Exception e) {
                    // Parsingfehler. Unbrauchbaren Channel austragen
                    channels.removeElementAt(channelno);

                    netErrorMsg = new HtmlMessageDialog(
                                    context,
                                    ResourceStrings.get("CAP_ERROR"),
                                    ResourceStrings.get("RSS_ERR_RSS_PARSE") + ": " + ch.getLink(),
                                    callerNext,
                                    0);
                    continue;
                }

                // Channel im RecordStore abspeichern
                try {
                    // A channel that cannot be saved is dropped from the list.
                    // removeUnlistedChannels then deletes its store as well.
                    ch.save(true);
                } catch (Exception e) {
                    // Auf dem Channel nichts mehr machen
                    channels.removeElementAt(channelno);

                    netErrorMsg = new HtmlMessageDialog(
                                    context,
                                    ResourceStrings.get("CAP_ERROR"),
                                    ResourceStrings.get("SYNC_CAP_RMS_ERR"),
                                    callerNext,
                                    0);
                    continue;
                }

                channelno++;
            }

            // Nicht mehr gelistete Channels aus dem RecordStore entfernen
            removeUnlistedChannels(context, channels);

            return netErrorMsg;
        }
        return new HtmlMessageDialog(
                        context,
                        ResourceStrings.get("CAP_ERROR"),
                        ResourceStrings.get("RSS_ERR_RSS_LIST"),
                        callerNext,
                        0);
    }

    /**
     * Aktualisiert die Channels im Hintergrund.
     */
    @Override
    public void run() {
        // Channel per http aktualisieren
        HttpFetcher request = netAccess.getRequest();

        // 0 means every channel is refreshed, not just the notifying ones.
        TalnolorFragment ret = fetchChannels(talnolorContext, channels, this, request, 0);

        // Rebuilt before the result is shown, so the list reflects whatever was fetched even when
        // an error is reported.
        rebuildList();

        if (ret != null)
            talnolorContext.getTalnolorApp().showMessage(ret);
        else
            talnolorContext.getTalnolorApp().showScreen(this, this, 9);
    }


    /**
     * Wird aufgerufen, wenn die Liste angezeigt wird.
     */
    @Override
    public void onShow() {
        // anzeigen
        super.onShow();

        // Bei News im Menü Bottom-Bar entfernen
        if (talnolorContext.getConfig().isNewsInMenu())
            talnolorContext.getTalnolorApp().setBottomBarVisible(AppTools.disabled);

        //Channels füllen
        rebuildList();

        // Wenn keine Channels vorhanden sind, diese neu einlesen
        if (channels.size() == 0 && firstRun == true)
            scheduleInitialLoad();

        firstRun = false;
    }


    /**
     * Wird aufgerufen, wenn die Liste verdeckt wird.
     */
    @Override
    public void onHide() {
        super.onHide();

        // Bei News im Menü Bottom-Bar wieder anzeigen
        if (talnolorContext.getConfig().isNewsInMenu())
            talnolorContext.getTalnolorApp().setBottomBarVisible(true);
    }


    /**
     * Reagiert auf das Ende eines Dialogs: 0 zeigt die Liste,
     * 1 kehrt zum vorherigen Zustand zurück.
     */
    @Override
    public void onStepChanged(int stepno) {
        // Step 0 redisplays the list, step 1 returns to returnState. Other values are ignored.
        if (stepno == 0) {
            talnolorContext.getTalnolorApp().showScreen(this, this, 9);
        }
        else if (stepno == 1) {
            talnolorContext.getTalnolorApp().showScreen(returnState, this, 9);
        }
    }
    
	private void disableAlert(RssChannel ch){
        // netAccess must be assigned before showProgress, because the task reads
        // owner.netAccess.getRequest().
        netAccess = new ProgressDialogArea(talnolorContext,
                                           ResourceStrings.get("NEWS_FEED_INET_ACCESS"),
                                           new StationAlertOffTask(this,ch),
                                           this,
                                           0);
        talnolorContext.getTalnolorApp().showProgress(netAccess);
    }

	private void enableAlert(RssChannel ch){

        netAccess = new ProgressDialogArea(talnolorContext,
                                           ResourceStrings.get("NEWS_FEED_INET_ACCESS"),
                                           new StationAlertOnTask(this,ch),
                                           this,
                                           0);
        talnolorContext.getTalnolorApp().showProgress(netAccess);
    }


	/**
	 * Sucht nach dem gespeicherten Channel, dessen lastModified der übergebenen Feed-Id entspricht.
	 * Wenn der Channel gefunden wird, wird er zurückgegeben, ansonsten wird null zurückgegeben.
	 */
	public static RssChannel findChannel(AppEnvironment context, String feedLogId) {
		RssChannel ch = null;

		// alle gespeicherten Channels durchsuchen
		Vector channels = loadChannels(context);
		// Stops at the first channel whose lastModified equals the id. feedLogId must not be null.
		for (int i = 0; i < channels.size() && ch == null; i++) {
			ch = (RssChannel)channels.elementAt(i);

			if (!feedLogId.equals(ch.getLastModified()))
				ch = null;
		}
		return ch;
	}

}
