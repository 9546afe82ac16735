/*
 * Runs as the background task of the progress dialog from RssChannelList.disableAlert and
 * unsubscribes one channel from the push server. The channel's lastModified holds the numeric feed
 * id; after deleteFeed succeeds it is cleared, the list rebuilt and the channel saved, then the
 * list is shown again. Push or save errors show a dialog instead.
 */
package de.talnolor.main;

import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.notification.old.PushException;
import de.talnolor.notification.old.PushServerApi;

/**
 * Meldet den Alert eines Channels beim Push-Server ab.
 */
class StationAlertOffTask implements Runnable {
	final RssChannelList owner;
	final RssChannel ch;

	/**
	 * Konstruiert einen StationAlertOffTask.
	 */
	StationAlertOffTask(RssChannelList owner, RssChannel ch) {
		this.owner = owner;
		this.ch = ch;
	}


	/**
	 * Schickt den Request zum Löschen des Feeds weg.
	 */
	@Override
	public void run() {
		String lastModified = ch.getLastModified();

		try {
			// A non-numeric lastModified skips the request and just returns to the list.
			int feedId = Integer.parseInt(lastModified);

			try {
                PushServerApi.deleteFeed(owner.talnolorContext.getContext(), owner.netAccess.getRequest(), feedId);

				// feedId releasen
				ch.setLastModified("");
				// With lastModified now empty, rebuildList picks the inactive alert icon; this
				// runs before the save, so the icon changes even if saving fails.
				owner.rebuildList();

				// geänderte Channels abspeichern
				try {
					ch.save(true);
				} catch (Exception e) {
					// Dialog step 1 makes onStepChanged return to the previous screen.
					owner.talnolorContext.getTalnolorApp().showMessage(new HtmlMessageDialog(
								owner.talnolorContext,
								ResourceStrings.get("CAP_ERROR"),
								ResourceStrings.get("SYNC_CAP_RMS_ERR"),
								owner,
								1));

					owner.netAccess = null;
					return;
				}


			} catch (PushException e) {
				String erroText = e.getErrorText();

				 // Dialog mit Fehler anzeigen
				owner.talnolorContext.getTalnolorApp().showMessage(new HtmlMessageDialog(
						owner.talnolorContext,
						ResourceStrings.get("CAP_ERROR"),
						erroText,
						owner,
						0));
				// Step 0 of this dialog brings the list back, so the showScreen below is skipped.
				return;
			}
		} catch (NumberFormatException e) {
			// war kein Alert
		}

        owner.talnolorContext.getTalnolorApp().showScreen(owner, owner, 9);
	}

}
