/*
 * Collects channels from XML "newschannel" elements and swaps them into the caller's Vector only
 * when every element carried both id and link. The parser calls onStart, then request for each
 * element, then onFinish; isIncomplete is read afterwards.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Einlesen der Channel-Liste (XML) aus dem HTTP-Stream.
 */
public class RssChannelListHandler implements RequestHandler {
	private AppEnvironment context;
	private Vector channels;
	private Vector parsed;
	private boolean incomplete;

	RssChannelListHandler(AppEnvironment context, Vector channels) {
		this.context = context;
		this.channels = channels;
	}

	
	@Override
	public void onStart() {
		// A fresh list on each start, so a reused handler carries no entries from an earlier run.
		parsed = new Vector();
		incomplete = false;
	}

	
	@Override
	public boolean request(String request, Hashtable attribs, boolean endTag, String content) {

		if (request != null && request.equals("newschannel")) {

			RssChannel ch = new RssChannel(this.context, "", "", "");

			Object o = attribs.get("id");
			if (o != null) {
				ch.setLink((String)o);
			} else {
				incomplete = true;
			}

			o = attribs.get("display");
			if (o != null) {
				// Only the exact string "true" enables display; any other value gives false.
				ch.setNotify(((String)o).equals("true")); //$NON-NLS-1$
			} else {
				ch.setNotify(false);
			}

			o = attribs.get("link");
			if (o != null) {
				ch.setDescription((String)o);
			} else {
				incomplete = true;
			}

            // The icon is optional and never marks the list incomplete.
            o = attribs.get("icon");
            if (o != null) {
                ch.setFeedUrl((String)o);
            }

			parsed.addElement(ch);
		}

		// Read has not to stop
		return false;
	}

	
	@Override
	public void onFinish() {
		// bisherige Channels entfernen, erst wenn die Liste vollständig gelesen ist
		if (!incomplete) {
			// Reached only when complete; otherwise the caller keeps its previous channels.
			channels.removeAllElements();
			channels.addAll(parsed);
		}
	}

	
	public boolean isIncomplete() {
		return incomplete;
	}
}
