/*
 * Turns a UTF-8 JSON channel list into RssChannel objects and replaces the contents of a
 * caller-supplied Vector with them. parseChannels decodes the bytes, reads the "channels" array,
 * maps each entry's fields onto a fresh RssChannel and records whether any entry lacked a url;
 * isIncomplete reports that flag afterwards.
 */
package de.talnolor.main;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.AppTools;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Einlesen der Channel-Liste (JSON) aus dem HTTP-Stream.
 */
public class RssChannelJsonParser {
	private AppEnvironment context;
	private Vector channels;
	private boolean incomplete = false;

	RssChannelJsonParser(AppEnvironment context, Vector channels) {
		this.context = context;
		this.channels = channels;
	}

	public boolean isIncomplete() {
		return incomplete;
	}

	public void parseChannels(byte[] b) throws JSONException
	{
		// Reader vorbereiten
		String data =  TalnolorUtil.decodeUtf8WithoutBom(b);

		// JSON-String parsen
		JSONObject jsonObject = (JSONObject)new JSONTokener(data).nextValue();

		// Reset on every call, so the flag only reflects the latest parse.
		incomplete = false;

		JSONArray feeds = jsonObject.getJSONArray("channels");
		// Entries are collected here first, so a JSONException thrown mid-array leaves the
		// caller's vector unchanged.
		Vector parsed = new Vector();
		for (int i=0; i<feeds.length(); i++) {

			RssChannel ch = new RssChannel(this.context, "", "", "");

			JSONObject chObject = feeds.getJSONObject(i);

			String val = chObject.getString("url");//$NON-NLS-1$

			if (val != null) {
				ch.setDescription(val);
			} else {
				incomplete = true;
			}

			// isSubscribable is only read when push flag 2 is set; otherwise setActive is not
			// called here.
			if(AppConfig.getInstance().hasPushFlag(2)) {
				ch.setActive(chObject.optBoolean("isSubscribable", false));//$NON-NLS-1$
			}

			// Without an "id", the link falls back to AppTools.md5 of the url.
			ch.setLink(chObject.optString("id", AppTools.md5(val))); //$NON-NLS-1$
			ch.setNotify(chObject.optBoolean("isAutoDisplay", false));//$NON-NLS-1$

            ch.setFeedUrl(chObject.optString("customImageUrl", ""));//$NON-NLS-1$

			parsed.addElement(ch);
		}

		// bisherige Channels entfernen
		channels.removeAllElements();
		// The shared vector is refilled even when incomplete is set; fetchChannels then rejects
		// the result and tries XML.
		for (int i=0; i<parsed.size(); i++) {
			channels.addElement(parsed.elementAt(i));
		}
	}
}
