/*
 * Runs as the background task of the progress dialog from RssChannelList.enableAlert and
 * subscribes one channel to the push server. It fills the JSON feed template from the raw resource
 * "haf_json" with a user id, a registration id, the package name and the channel's localized url,
 * posts it with saveFeed and keeps the returned feed id in the channel's lastModified.
 * RssChannelList later reads that value to choose the icon and to toggle between this task and
 * StationAlertOffTask. Afterwards the channel is saved and the list shown; push, JSON and save
 * errors each show a dialog instead.
 */
package de.talnolor.main;

import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.notification.old.PushException;
import de.talnolor.notification.old.PushServerApi;
import de.talnolor.util.AndroidUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bereitet die Daten vor und schickt den Request weg.
 */
class StationAlertOnTask implements Runnable {
	final RssChannelList owner;
	final RssChannel ch;

	/**
	 * Konstruiert einen StationAlertOnTask.
	 */
	StationAlertOnTask(RssChannelList owner, RssChannel ch) {
		this.owner = owner;
		this.ch = ch;
	}

	/**
	 * Bereitet die Daten für den Request vor.
	 */
	@Override
	public void run() {

        try {
			// The FEED property must hold feed.notification.channels.PUSH_ANDROID; any missing
			// level makes getJSONObject throw a JSONException, handled below.
			String prop = AndroidUtils.loadRawProperties(owner.getResourceContext(),"haf_json").get("FEED");
			JSONObject root = new JSONObject(prop);
			JSONObject feed = root.getJSONObject("feed");

			feed.put("userId", com.google.android.c2dm.a.d(owner.talnolorContext.getContext()));

			JSONObject pushChannel = feed.getJSONObject("notification").getJSONObject("channels").getJSONObject("PUSH_ANDROID");

			pushChannel.put("registrationId", com.google.android.c2dm.a.a(owner.talnolorContext.getContext()));
			pushChannel.put("packageName", owner.talnolorContext.getContext().getPackageName());

            // The description holds the channel url, set from the JSON url or the XML link
            // attribute.
            String baseUrl = UrlBuilder.localizeUrl(owner.talnolorContext.getContext(), ch.getDescription());
			feed.put("feedUrl", baseUrl);

            int feedId = PushServerApi.saveFeed(owner.talnolorContext.getContext(), owner.netAccess.getRequest(), root.toString());

			// Feed-Ergebnis Id als lastModified abspeichern
			ch.setLastModified(String.valueOf(feedId));
			// A non-empty lastModified makes rebuildList show the active alert icon.
			owner.rebuildList();

			// geänderte Channels abspeichern
			try {
				ch.save(true);
			} catch (Exception e) {
				// Dialog step 1 returns to the previous screen via onStepChanged.
				owner.talnolorContext.getTalnolorApp().showMessage(new HtmlMessageDialog(
						owner.talnolorContext,
						ResourceStrings.get("CAP_ERROR"),
						ResourceStrings.get("SYNC_CAP_RMS_ERR"),
						owner,
						1));

				owner.netAccess = null;
				return;
			}
            owner.talnolorContext.getTalnolorApp().showScreen(owner, owner, 9);
		} catch (PushException e) {
			String erroText = e.getErrorText();

			// Dialog mit Fehler anzeigen
			owner.talnolorContext.getTalnolorApp().showMessage(new HtmlMessageDialog(
					owner.talnolorContext,
					ResourceStrings.get("CAP_ERROR"),
					erroText,
					owner,
					0));
			// Step 0 of this dialog shows the list again.
			owner.netAccess = null;
		} catch (JSONException e) {

			e.printStackTrace();

			String erroText = e.toString();

			// Dialog mit Fehler anzeigen
			owner.talnolorContext.getTalnolorApp().showMessage(new HtmlMessageDialog(
					owner.talnolorContext,
					ResourceStrings.get("CAP_ERROR"),
					erroText,
					owner,
					0));
			owner.netAccess = null;
		}
	}

}
