/*
 * Reads and edits the JSON document of a Subscription. The constructor parses it once into
 * subscriptionJson and caches the serviceDays strings, the begin and end day numbers and the first
 * section's start time. The day methods work on these cached values. Every setter changes the
 * parsed tree and then stores the whole tree back with setJson, so the Subscription's string
 * follows each edit. Getters fall back to false or to configured defaults when a key is absent.
 */
package de.talnolor.notification.subscription;

import de.talnolor.app.AppConfig;
import de.talnolor.data.DateTime;
import de.talnolor.framework.ResourceStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SubscriptionEditor {
	
	private final Subscription subscription;
	/**
	 * Strings of '0' and '1' with one character per calendar day, where index i stands for day
	 * number beginDay + i; the factory fills selectable from the connection's service bits.
	 */
	private String selectable = "";
	private String selected = "";
	private int beginDay = 0;
	private int endDay = 0;

	private DateTime firstDate;

	JSONObject subscriptionJson;
	
	public SubscriptionEditor(Subscription subscription) {
		this.subscription = subscription;

		try {
			// A missing key or wrong type stops parsing at that point: fields read before it keep
			// their values and the rest keep their defaults.
			subscriptionJson = (JSONObject) new JSONTokener(subscription.getJson()).nextValue();
			JSONObject subscriptionObj = (JSONObject) subscriptionJson.get("subscription");
			JSONObject connection = (JSONObject) subscriptionObj.get("connection");
			JSONObject serviceDaysObj = (JSONObject) connection.get("serviceDays");
			selected = (String) serviceDaysObj.get("selected");
			selectable = (String) serviceDaysObj.get("selectable");
			beginDay = DateTime.parse((String) serviceDaysObj.get("begin"))
					.getDayNumber();
			endDay = DateTime.parse((String) serviceDaysObj.get("end")).getDayNumber();
			JSONArray conSections = connection.getJSONArray("consections");
			JSONObject firstSec = (JSONObject) conSections.get(0);
			firstDate = DateTime.parse(firstSec.getString("st"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		updateDescription();
	}

	public Subscription getSubscription() {
		return subscription;
	}

	/**
	 * Builds the text from getSelectedDays. It joins the names of chosen weekdays, taken from
	 * resource keys INT_WE0 to INT_WE6, with ", ". If no weekday is chosen it uses the first
	 * section's date instead. It then appends the first section's time, so slots 1 and 3 give
	 * "<INT_WE1>, <INT_WE3>, <time>".
	 */
	public void updateDescription() {
		boolean[] currentDays = getSelectedDays();
		String daysStr = "";
		for (int i = 0; i < currentDays.length; i++) {
			daysStr = currentDays[i] ? (daysStr + (daysStr.length() == 0 ? ""
					: ", ") + ResourceStrings.getString("INT_WE" + i)) : daysStr;
		}
		daysStr = (daysStr.length() == 0 ? "" + ResourceStrings.formatDate(firstDate)
				: daysStr)
				+ ", " + ResourceStrings.formatTime(firstDate);
		subscription.setDescription(daysStr);
	}

	public boolean[] getSelectedDays() {
		boolean[] days = { false, false, false, false, false, false, false };
		// a single selected day is shown as a date, not as weekdays
		boolean set = (selected.replaceAll("0", "").length() != 1);
		// Zero '1's also pass this test, but then no slot is marked, so the description falls back
		// to the date as well.
		if (set) {
			for (int i = 0; i < selected.length(); i+=7) {
				for (int j = 0; j < 7 && i+j < selected.length(); j++)
				{
					// Because i steps by 7, offset i + j falls in the same weekday slot as j. The
					// slot is beginDay % 7 + j, reduced below 7. For example, beginDay % 7 = 5 and
					// j = 3 give 8, then 1.
					int dP = (beginDay%7)+j;
					dP = (dP >= 7 ? dP-7 : dP);
					if (selected.charAt(i+j) == '1')
						days[dP] = true;
				}
			}
		}
		
		return days;
	}
	
	public int[] getDayCounts() {
		int[] days = { 0, 0, 0, 0, 0, 0, 0 };
		int today  = new DateTime().getDayNumber();
		for (int i = 0; i < selectable.length(); i+=7) {
			for (int j = 0; j < 7 && i+j < selectable.length(); j++)
			{
				int dP = (beginDay%7)+j;
				dP = (dP >= 7 ? dP-7 : dP);
				if (selectable.charAt(i+j) == '1') {
					// Offset i + j is day beginDay + i + j, so only days from today onward are
					// counted per slot; with beginDay 100 and today 103, offsets 0 to 2 are
					// skipped.
					if (i+j >= today-beginDay)
						days[dP]++;
				}
			}
		}
		
		return days;
	}

	/**
	 * When any weekday is chosen, this rebuilds selected to the length of selectable. It marks
	 * each selectable day whose slot is chosen, using the same slot formula as getSelectedDays.
	 */
	public void setSelectedDays(boolean[] newDays) {
		boolean set = false;
		for (int i = 0; i < newDays.length; i++)
			set = set || newDays[i];

		String newSel = "";

		if (set) {
			for (int i = 0; i < selectable.length(); i++) {
				int dP = (i%7)+(beginDay%7);
				dP = (dP >= 7 ? dP-7 : dP);
				if (selectable.charAt(i) == '1' && newDays[dP])
					newSel += "1";
				else
					newSel += "0";
			}
		} else {
			// no weekday chosen: keep only the day of the first section
			for (int i = 0; i < selectable.length(); i++)
				newSel += (firstDate.getDayNumber() == beginDay+i ? "1" : "0");
		}

		// The cached string must be set before updateDescription runs, because the description is
		// built from it and not from the JSON.
		selected = newSel;
		try {
			JSONObject serviceDaysObj = (JSONObject) ((JSONObject)((JSONObject)
					subscriptionJson.get("subscription")).get("connection")).get("serviceDays");
			serviceDaysObj.put("selected", newSel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		subscription.setJson(subscriptionJson.toString());
		updateDescription();

	}

	public boolean isNoSound() {
		
		boolean soundFlag = false;
		try {
			JSONObject subscription = (JSONObject) subscriptionJson.get("subscription");
			soundFlag = subscription.optBoolean("nosound", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}			
		
		return soundFlag;
	}

	public void setNoSound(boolean soundFlag) {
		
		try {
			JSONObject subscription = (JSONObject) subscriptionJson.get("subscription");
			subscription.put("nosound", soundFlag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		subscription.setJson(subscriptionJson.toString());
	}

	public boolean isNotifyArrival() {
		
		boolean notifyFlag = false;
		try {
			JSONObject subscription = (JSONObject) subscriptionJson.get("subscription");
			notifyFlag = subscription.optBoolean("notifyArrival", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}			
		
		return notifyFlag;
	}

	public void setNotifyArrival(boolean notifyFlag) {
		
		try {
			JSONObject subscription = (JSONObject) subscriptionJson.get("subscription");
			subscription.put("notifyArrival", notifyFlag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		subscription.setJson(subscriptionJson.toString());
	}

	public boolean isNotifyDeparture() {
		boolean notifyFlag = false;
		try {
			JSONObject subscription = (JSONObject) subscriptionJson.get("subscription");
			notifyFlag = subscription.optBoolean("notifyDeparture", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}			
		
		return notifyFlag;
}

	public void setNotifyDeparture(boolean notifyFlag) {
		try {
			JSONObject subscription = (JSONObject) subscriptionJson.get("subscription");
			subscription.put("notifyDeparture", notifyFlag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		subscription.setJson(subscriptionJson.toString());
	}

	public int getBegin() {
		int result = 0;
		try {
			JSONObject subscription = (JSONObject) subscriptionJson.get("subscription");
			// getInt throws when begin is missing or not numeric; the configured
			// PUSH_DEFAULT_PRETIME, default 30, is returned instead.
			result = subscription.getInt("begin");
		} catch (JSONException e) {
			result = AppConfig.getInstance2().getInt("PUSH_DEFAULT_PRETIME", 30);
			e.printStackTrace();
		}			
		
		return result;
	}

	public void setBegin(int newVal) {
		try {
			JSONObject subscription = (JSONObject) subscriptionJson.get("subscription");
			subscription.put("begin", newVal);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		subscription.setJson(subscriptionJson.toString());
	}

	public int getMinDeviationInterval() {
		int result = 0;
		try {
			JSONObject subscription = (JSONObject) subscriptionJson.get("subscription");
			JSONObject connection = (JSONObject) subscription.get("connection");
			JSONObject serviceDaysObj = (JSONObject) connection.get("serviceDays");
			// A missing or non-numeric minDeviationInterval falls back to the configured
			// PUSH_DEFAULT_DELAY, default 5.
			result = serviceDaysObj.getInt("minDeviationInterval");
		} catch (JSONException e) {
			result = AppConfig.getInstance2().getInt("PUSH_DEFAULT_DELAY", 5);
			e.printStackTrace();
		}			
		
		return result;
	}

	public void setMinDeviationInterval(int newVal) {
		try {
			JSONObject subscription = (JSONObject) subscriptionJson.get("subscription");
			JSONObject connection = (JSONObject) subscription.get("connection");
			JSONObject serviceDays = (JSONObject) connection.get("serviceDays");
			serviceDays.put("minDeviationInterval", newVal);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		subscription.setJson(subscriptionJson.toString());
	}

	/**
	 * Returns the selected day, at the route's time of day, that lies closest to dt in absolute
	 * milliseconds. The search starts from time 0, so with no selected day the result is that
	 * time-0 DateTime. On a tie the earlier day wins, because the comparison is strict.
	 */
	public DateTime findNearestDate(DateTime dt) {

		int origTime = subscription.getRoute().getDateTime().getTimeOfDay();
		DateTime nearest = new DateTime(0);
		nearest.setTimeInMillis(0L);
		
		for (int i = 0; i < selected.length(); ++i) {
			DateTime curr = DateTime.fromDayAndTime(beginDay+i, origTime);
			if (selected.charAt(i) == '1'
					&& Math.abs(curr.getTimeInMillis() - dt.getTimeInMillis()) < Math.abs(nearest.getTimeInMillis() - dt.getTimeInMillis()))
				nearest = curr;
		}
		
		return nearest;
	}

	/**
	 * Both dates come from the cached day numbers, which stay 0 when the constructor could not
	 * read them.
	 */
	public DateTime getBeginDate() {
		return DateTime.fromDay(beginDay);
	}

	public DateTime getEndDate() {
		return DateTime.fromDay(endDay);
	}

}
