/*
 * Home-screen widget provider that keeps an "active" flag (set from battery state), a "screen"
 * flag and update times in the "prefer" preferences. After each change, scheduleUpdate plans an
 * RTC alarm again. The alarm sends a "widget.extra" broadcast back to this provider, which
 * refreshes every widget through a WidgetService loaded by class name. ScreenStateService runs
 * while the widgets are active and at least one has usable cached data. Otherwise the alarm is
 * cancelled and the service stopped.
 */
package de.talnolor.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.search.RequestBase;
import de.talnolor.framework.AppTools;

public class TalnolorWidgetProvider extends AppWidgetProvider
{
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		// The next wake-up is requested 300000 ms (five minutes) ahead, before the refresh starts.
		scheduleUpdate(context, System.currentTimeMillis() + 300000L);
		refreshWidgets(context);
	}
	
	@Override
	public void onEnabled(Context context)
	{
		setActive(context, true);
		setScreenOn(context,true);
	}
	
	@Override
	public void onDisabled(Context context)
	{
		// With the cached widget data gone, the scheduleUpdate call in setActive finds no data, so
		// it cancels the alarm and stops the service.
		KeyValueStore.open(context, "widgetdata").clear();
		setActive(context, false);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// super runs first so that standard widget broadcasts reach onUpdate, onEnabled and
		// onDisabled; those actions then also fall through to the warning below.
		super.onReceive(context, intent);

		if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BATTERY_LOW))
			setActive(context, false);
		
		else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BATTERY_OKAY))
			setActive(context, true);
		
		else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
			setScreenOn(context,false);
		
		else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SCREEN_ON))
			setScreenOn(context,true);
		
		else if (intent.getAction() != null && intent.getAction().equals("widget.extra"))
			refreshWidgets(context);
		
		else if (intent.getAction() != null && intent.getAction().equals("widget.online")) {
			// -1 means no id was sent, and null is then passed on as the widget list.
			int widgetId = intent.getIntExtra("widget.appwidgetid", -1);
			int widgets[] = (widgetId != -1) ? new int[] { widgetId } : null;
			// Aktualisierung erzwingen, indem das letzte Aktualisierungsdatum zurückgesetzt wird
			SharedPreferences.Editor editor = context.getSharedPreferences("prefer", Activity.MODE_PRIVATE).edit();
			// With lastonline at 0, the lastUpdate term in scheduleUpdate comes out as 300000 ms,
			// long past, so the next alarm set there is due at once.
			editor.putLong("lastonline", 0);
			editor.commit();
			startWidgetService(context, widgets);
		}

		else
			Log.w("WIDGET LOG", "no intent handling possible");
	}
	
	public static void scheduleUpdate(Context context, long time) {
		Intent extra = new Intent(context, TalnolorWidgetProvider.class);
		extra.setAction("widget.extra");
		// The intent and request code are the same on every call, so this PendingIntent matches
		// the earlier one and cancel or set replaces the pending alarm.
		PendingIntent alarm = PendingIntent.getBroadcast(context, 0, extra, 0);
		
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		SharedPreferences preferences = context.getSharedPreferences("prefer", Activity.MODE_PRIVATE);
		boolean hasWidgetData = false;
		int widgets[] = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, TalnolorWidgetProvider.class));
		if (widgets != null && widgets.length > 0) {
			KeyValueStore cache = KeyValueStore.open(context, "widgetdata");
			for (int i = 0; i < widgets.length; i++) {
				try {
					// One widget whose cached bytes pass checkCached without throwing is enough; a
					// failure just moves on to the next id.
					RequestBase.checkCached(cache.getBytes(String.valueOf(widgets[i])));
					hasWidgetData = true;
					break;
				}
				catch (Exception exc) {
				}
			}
		}
		Intent widgetService = new Intent(context, ScreenStateService.class);
		if (preferences.getBoolean("active", true) && preferences.getBoolean("screen", true) && hasWidgetData) {
			alarms.cancel(alarm);
			// This is lastonline plus five minutes, floored to the minute: 1000000 gives 1300000,
			// which floors to 1260000.
			long lastUpdate = ((preferences.getLong("lastonline",0) + 300000L) / 60000 * 60000);
			long wakeUp = (time / 60000 * 60000);
			long timetable = preferences.getLong("nextsearch", System.currentTimeMillis() + 300000L);
			// The earliest of the floored request time, the online-based time and a nextsearch
			// still in the future wins, and it is stored as nextsearch.
			long offset = Math.min(wakeUp, lastUpdate);
			if (timetable > System.currentTimeMillis())
				offset = Math.min(timetable, offset);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong("nextsearch", offset);
			editor.commit();
			alarms.set(AlarmManager.RTC, offset, alarm);
		}
		// Screen state does not matter here: the service keeps running with the screen off, and
		// only the alarm is not planned again.
		if (preferences.getBoolean("active", true) && hasWidgetData) {
			context.startService(widgetService);
		}
		else {
			alarms.cancel(alarm);
			context.stopService(widgetService);
		}
	}

	private void setActive(Context context, boolean active) {
		SharedPreferences.Editor editor = context.getSharedPreferences("prefer", Activity.MODE_PRIVATE).edit();
		editor.putBoolean("active", active);
		editor.commit();
		scheduleUpdate(context, System.currentTimeMillis() + 300000L);
	}
	
	private void setScreenOn(Context context, boolean on) {
		SharedPreferences	preferences	= context.getSharedPreferences("prefer",Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("screen", on);
		editor.commit();
		// The stored nextsearch is passed as the request time, so turning the screen on keeps the
		// planned time unless an earlier one applies.
		scheduleUpdate(context, preferences.getLong("nextsearch", System.currentTimeMillis() + 300000L));
	}

	public static void refreshWidgets(Context context) {
		int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, TalnolorWidgetProvider.class));
		TalnolorWidgetProvider.startWidgetService(context, appWidgetIds);
	}
	
	public static void startWidgetService(Context context, int[] widgets) {
		// Runs only on SDK 7 and above. The service class is resolved by name, so if it is
		// missing, that is logged instead of failing.
		if (AppTools.getSdkVersion() >= 7) {
			try {
	        	Class clazz = Class.forName("de.talnolor.android.WidgetService").asSubclass(Service.class);
	        	Intent service = new Intent(context, clazz);
	        	service.putExtra("widget.appwidgetid", widgets);
	        	context.startService(service);
	        }
	        catch (ClassNotFoundException e) {
	        	Log.i("WIDGET LOG", "widget service not found");
	        }
        }
	}

}
