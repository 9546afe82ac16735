/*
 * Receives cloud-to-device push messages, registration errors and registration results. onMessage
 * reads the subscription id and type from the intent extras. A connection subscription missing
 * from the store, or an RSS channel that cannot be found, is deleted on the push server instead of
 * notified; otherwise a notification is posted that opens TalnolorApp with the push extras.
 * Connection messages also start a sync for their id. The receiver acts as its own AppEnvironment,
 * with itself as Context and no UI.
 */
package de.talnolor.notification.old;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.c2dm.C2DMBaseReceiver;

import de.talnolor.android.TalnolorStarter;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.main.TalnolorApp;
import de.talnolor.main.RssChannelList;
import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.notification.subscribe.SyncTask;

import java.util.Hashtable;

public class PushReceiver extends C2DMBaseReceiver implements AppEnvironment {

	@Override
	protected void onMessage(Context applicationContext, Intent intent) {
		String sid = intent.getStringExtra("data.sid");
		// Messages without a sid are ignored entirely.
		if (sid != null) {
			// The string lookups below depend on this context being set first.
			ResourceStrings.setContext(this);
			String type = intent.getStringExtra("data.stype");
			// A missing type is treated as a connection subscription. It is also written back into
			// the intent, so the extras later copied into launchIntent carry "0".
			if (type == null) {
				type = "0";
				intent.putExtra("data.stype", "0");
			}
			// 0 = connection subscription, 1 = RSS feed, 2 = line
			int subType = Integer.parseInt(type);
			Log.d("Talnolor Push", "message received for sid " + sid);
			Log.d("Talnolor Push", "message " + intent.getExtras());
			if (subType == 0 && !SubscriptionStore.contains(this, sid)) {
				// Rejection is best effort: a PushException is swallowed and nothing is shown.
				try {
					Log.w("Talnolor Push", "notification rejected: " + sid);
					PushServerApi.deleteSubscription(this, new HttpFetcher(a()), sid);
				} catch (PushException e) {
				}
			} else if (subType == 1 && RssChannelList.findChannel(this, sid) == null) {
				try {
					Log.w("Talnolor Push", "notification rejected: " + sid);
					PushServerApi.deleteFeed(this, new HttpFetcher(a()), Integer.parseInt(sid));
				} catch (PushException e) {
				}
			} else {
				Intent launchIntent = new Intent(this, TalnolorApp.class);
				System.currentTimeMillis();
				// The id stays -1 when the sid is not numeric. It serves as both the request code
				// and the notification id, so a second push for sid "42" replaces notification 42,
				// and FLAG_UPDATE_CURRENT refreshes the extras of its pending intent.
				int id = -1;
				try {
					id = Integer.parseInt(intent.getStringExtra("data.sid"));
				} catch (NumberFormatException e) {
				}
				String title = ResourceStrings.getString("PUSH_NOTI_TITLE");
				String text = "";
				if (subType == 0) {
					// Connection messages also sync that subscription, reporting back through
					// ViewUpdateCallback.
					sendSubscription(sid);
					// A supplied message wins; without one the text is formatted from the origin
					// and destination extras. A type other than 0, 1 or 2 leaves the text empty.
					if ((text = intent.getStringExtra("data.message")) == null) {
						String origin = intent.getStringExtra("data.origin");
						String destination = intent.getStringExtra("data.destination");
						text = String.format(ResourceStrings.getString("PUSH_NOTI_TEXT"), origin, destination);
					}
					launchIntent.setAction("de.talnolor.android.PUSH_NOTIFICATION");
				} else if (subType == 1) {
					String feed = intent.getStringExtra("data.feed");
					text = String.format(ResourceStrings.getString("PUSH_NOTI_TEXT_RSS"), feed);
					launchIntent.setAction("de.talnolor.android.PUSH_NOTIFICATION_RSS");
				} else if(subType == 2) {
					String lineText = intent.getStringExtra("data.text");
					text = String.format(ResourceStrings.getString("PUSH_NOTI_TEXT_LINE"), lineText);
					launchIntent.setAction("de.talnolor.android.PUSH_NOTIFICATION_LINE");
				}
				// All push extras travel on to TalnolorApp, and the action set above selects how it
				// handles them.
				launchIntent.putExtras(intent.getExtras());
				PendingIntent contentIntent = PendingIntent.getActivity(this, id, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				String sNoSound = intent.getStringExtra("data.nosound");
				int defaultValues = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
				// Sound and vibration are dropped only when FORCE_CLOUD_LOGIN is on and
				// data.nosound is exactly "1".
				if(AppConfig.getInstance2().getBoolean("FORCE_CLOUD_LOGIN", false) && "1".equals(sNoSound)) {
					// lights only
					defaultValues = Notification.DEFAULT_LIGHTS;
				}
				
				NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
	                    .setDefaults(defaultValues)
	                    .setContentTitle(title)
	                    .setContentText(text)
	                    .setContentIntent(contentIntent)
	                    .setSmallIcon(R.drawable.haf_push_info_icon)
	                    .setCategory(Notification.CATEGORY_ALARM)
	                    .setAutoCancel(true)
	                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text));
	            
				((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, builder.build());
			}
		}
	}

	@Override
	protected void onError(Context context, String errorId) {
		ResourceStrings.setContext(this);
		// These defaults stand for any errorId not matched below, and they keep the
		// TalnolorStarter intent. PHONE_REGISTRATION_ERROR changes only the texts and keeps that
		// intent.
		String tik = "Standard-Message";
		String tit = "Allgemeiner Fehler";
		String msg = "Push nicht eingerichtet.";

		Intent i = new Intent(context, TalnolorStarter.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction("android.intent.action.MAIN");

		if (errorId.equals("ACCOUNT_MISSING")) {
			tik = ResourceStrings.getString("PUSH_REG_ERROR_TITLE");
			tit = ResourceStrings.getString("PUSH_REG_ERROR_TITLE");
			msg = ResourceStrings.getString("PUSH_REG_ERROR_ACCOUNT");
			// The intent is replaced with one that opens the settings screen for the problem.
			i = new Intent();
			i.setAction(Settings.ACTION_ADD_ACCOUNT);
		} else if (errorId.equals("AUTHENTICATION_FAILED")) {
			tik = ResourceStrings.getString("PUSH_REG_ERROR_TITLE");
			tit = ResourceStrings.getString("PUSH_REG_ERROR_TITLE");
			msg = ResourceStrings.getString("PUSH_REG_ERROR_PASSWORD");
			i = new Intent();
			i.setAction("android.settings.SYNC_SETTINGS");
		} else if (errorId.equals("TOO_MANY_REGISTRATIONS")) {
			tik = ResourceStrings.getString("PUSH_REG_ERROR_TITLE");
			tit = ResourceStrings.getString("PUSH_REG_ERROR_TITLE");
			msg = ResourceStrings.getString("PUSH_REG_ERROR_MANY");
			i = new Intent();
			i.setAction("android.settings.MANAGE_APPLICATIONS_SETTINGS");
		} else if (errorId.equals("PHONE_REGISTRATION_ERROR")) {
			tik = ResourceStrings.getString("PUSH_REG_ERROR_TITLE");
			tit = ResourceStrings.getString("PUSH_REG_ERROR_TITLE");
			msg = ResourceStrings.getString("PUSH_REG_ERROR_PHONE");
		}
		
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, 0);
		Notification notification = new Notification(R.drawable.haf_push_info_icon, tik, 0);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, tit, msg, contentIntent);
		NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		// Error notifications always use id 0, so a newer error replaces the older one.
		nm.notify(0, notification);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		if (AppConfig.getInstance2().hasPushFlag(Integer.MAX_VALUE)) {
			Hashtable<String, String> sids = new Hashtable<String, String>();
			// saveChannels fills sids, and restoreAll receives it only when the save reports
			// success.
			if (PushServerApi.saveChannels(this, new HttpFetcher(a()), registrationId, sids)) {
				SubscriptionStore.restoreAll(this, sids);
				Log.i("Talnolor Push", "keydaten aktualisiert");
			} else {
				Log.e("Talnolor Push", "keyupdate fehlgeschlagen");
			}
		}
	}

	@Override
	protected void onUnregistered(Context context) {
		Log.i("Talnolor Push", "unregistered");
	}

	public void sendSubscription(String sid) {
		// Starts a sync for just this sid and passes the service and sid to ViewUpdateCallback.
		new SyncTask(this, new HttpFetcher(this)).startFor(sid, new ViewUpdateCallback(this, sid));
	}

	/**
	 * This service has no UI.
	 */
	@Override
	public TalnolorApp getTalnolorApp() {
		throw new UnsupportedOperationException("No UI Context");
	}

	/**
	 * The service itself is the Context, as for RssChannelList.findChannel.
	 */
	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public AppConfig getConfig() {
		return AppConfig.getInstance();
	}
}
