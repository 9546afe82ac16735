/*
 * Creates new ACTIVE subscriptions either from one leg of a departure, between stop indices
 * change1 and change2, or from a whole connection. Both paths load three JSON templates from the
 * raw properties named by PROPS_NAME. They fill one section object per ride, attach a connection
 * object with the serviceDays strings and serialize the result. The document is then wrapped in a
 * Subscription with a permanent ConnectionRequest and a checksum, and passing it through
 * SubscriptionEditor sets its description. A JSON failure yields an empty document string.
 */
package de.talnolor.notification.subscription;

import android.content.Context;

import de.talnolor.data.TalnolorDataTypes.ConnectionChecksumType;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.RouteBase;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.Departure;
import de.talnolor.data.Journey;
import de.talnolor.data.Location2;
import de.talnolor.data.DateTime;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.util.TextFormatter;
import de.talnolor.util.AndroidUtils;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SubscriptionFactory {
	
	/**
	 * Raw properties resource that holds the SUBSCRIPTION, CONNECTION and CONNSECTION templates
	 * used by both builders.
	 */
	private static final String PROPS_NAME = "haf_json";

	/**
	 * sts and dts are indexed by the same change1 and change2 that buildConnectionJson uses for
	 * the route stops, so the request runs from the boarding stop at its time to the alighting
	 * stop.
	 */
	public static Subscription createFromConnection(Context ctxt, Departure dep,
			Location2 [] sts, int change1, int change2, DateTime [] dts) {
		
		String checksum = ConnectionChecksum.getJourneyChecksum(dep, ConnectionChecksumType.ANYDAY, change1, change2);
		
		ConnectionRequest route = new ConnectionRequest(sts[change1], sts[change2],
			dts[change1]);
		route.setPermanent(true);
		Subscription s = new Subscription("ACTIVE",
				buildConnectionJson(ctxt, dep, change1, change2),
				route, TextFormatter.getJourneyName(ctxt, dep), checksum);

		// The editor constructor parses the JSON and writes the description into s, so the object
		// returned is s itself.
		SubscriptionEditor se = new SubscriptionEditor(s);
		se.updateDescription();
		return se.getSubscription();
	}

	public static Subscription createFromSubscription(Context context,
			Connection con, ConnectionRequest route) {
		ConnectionRequest copy = new ConnectionRequest(route);
		copy.setPermanent(true);
		// The copy is moved to the connection's day at the departure time of its departure stop;
		// the subscription's name is the service days text.
		copy.setDateTime(new DateTime(con.getDate().getDayNumber(), con.getDepartureStop().getDepartureTime()));
		Subscription s = new Subscription("ACTIVE",
				buildSubscriptionJson(context, con), copy, con.getServiceDays().toString(),
				ConnectionChecksum.getChecksum(con,
						ConnectionChecksumType.ANYDAY)); 
		SubscriptionEditor se = new SubscriptionEditor(s);
		se.updateDescription();
		return se.getSubscription();
	}

	
/**
 * Returns the SUBSCRIPTION template with a connection object holding one section per Journey, or
 * an empty string if any JSON step fails.
 */
private static String buildSubscriptionJson(Context ctx, Connection con) {
		
		String out = "";
		
		Hashtable<String, String> jsons = AndroidUtils.loadRawProperties(ctx, PROPS_NAME);
		String jsonSub = jsons.get("SUBSCRIPTION"); 
        String jsonCon = jsons.get("CONNECTION");
        String jsonConSec = jsons.get("CONNSECTION");

		try {
			Object subscription = new JSONTokener(jsonSub).nextValue();
			JSONObject subScription = ((JSONObject) subscription).getJSONObject("subscription");
			
			JSONArray jConnections = new JSONArray();
			for (int i = 0; i < con.getSectionCount(); i++) {
				// Only Journey sections become entries, so sections of other types add nothing.
				if(con.getSection(i) instanceof Journey) {
					Journey jny = (Journey) con.getSection(i);
					
					JSONObject jSection = (JSONObject) new JSONTokener(jsonConSec).nextValue();
					
					String productName = jny.getProductName();
					// A missing product name is replaced by "xxx" so the c field is never empty.
					if (productName == null || productName.length() == 0)
						productName = "xxx";
					jSection.put("c", productName);
					jSection.put("tna", jny.getName());
					String trainnumber = jny.getNumber();
					// The nr field takes the train number, else the line number, else the name,
					// skipping null or empty values.
					if ("".equals(trainnumber) || trainnumber== null)
						trainnumber = jny.getLineNumber();
					if ("".equals(trainnumber)|| trainnumber== null)
						trainnumber = jny.getName(); 
					jSection.put("nr", trainnumber);
					
					jSection.put("ss", jny.getDepartureStop().getLocation().getId());
					jSection.put("ssName", jny.getDepartureStop().getLocation().getName());
					DateTime st = DateTime.fromDayAndTime(con.getDate().getDayNumber(), jny.getDepartureStop().getDepartureTime());
					// Each timestamp is built from the connection's day and the stop time, then
					// written as the date string, "T", the formatted time and ":00". The editor
					// later parses the first section's st with DateTime.parse.
					jSection.put("st", st.getDateString()+"T"+ResourceStrings.formatTime(st)+":00");
					
					jSection.put("ds", jny.getArrivalStop().getLocation().getId());
					jSection.put("dsName", jny.getArrivalStop().getLocation().getName());
					DateTime dt = DateTime.fromDayAndTime(con.getDate().getDayNumber(), jny.getArrivalStop().getArrivalTime());
					jSection.put("dt", dt.getDateString()+"T"+ResourceStrings.formatTime(dt)+":00");
					
					jConnections.put(jSection);
				}
			}

			JSONObject jsonConObject = (JSONObject) new JSONTokener(jsonCon).nextValue();
			subScription.put("connection", jsonConObject);
			// The editor reads the first element under consections to find the subscription's
			// start time.
			jsonConObject.accumulate("consections", jConnections);
			JSONObject serviceDaysObj = (JSONObject) jsonConObject.get("serviceDays");
			String serviceDaysSel = con.getServiceDays().getServiceBits();
			serviceDaysObj.put("selectable", serviceDaysSel);
			// only the day of the connection itself is selected initially
			char [] selected = new char[serviceDaysSel != null ? serviceDaysSel.length() : 0];
			int selDate = con.getServiceDays().getBeginDate().getDayNumber();
			// This is the connection day's offset from the service period start. For example,
			// begin day 200 and connection day 203 give "0001" followed by zeros, and an offset
			// outside the string leaves all zeros.
			int selIndex = (con.getDate().getDayNumber() - selDate);
			for (int i = 0; i < selected.length; i++) {
				selected[i] = i == selIndex ? '1' : '0';
			}
			serviceDaysObj.put("selected", new String(selected));
			serviceDaysObj.put("begin", con.getServiceDays().getBeginDate().getDateString());
			serviceDaysObj.put("end", con.getServiceDays().getEndDate().getDateString());			
			out = subscription.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return out;
		
	}

	/**
	 * Builds a single section from route stop change1 to stop change2. It returns an empty string
	 * when the route is missing or has no stops, or when any JSON step fails.
	 */
	private static String buildConnectionJson(Context ctx, Departure dep,
			int change1, int change2) {

		RouteBase route = dep.getRoute();
		if (route == null || route.getStopCount() == 0)
			return "";
		String out = "";
		
		Hashtable<String, String> jsons = AndroidUtils.loadRawProperties(ctx, PROPS_NAME);
		String jsonSub = jsons.get("SUBSCRIPTION");
        String jsonCon = jsons.get("CONNECTION");
        String jsonConSec = jsons.get("CONNSECTION");

		try {
			Object subscription = new JSONTokener(jsonSub).nextValue();
			JSONObject subScription = ((JSONObject) subscription).getJSONObject("subscription");
			
			JSONArray jConnections = new JSONArray();
			
			JSONObject jSection = (JSONObject) new JSONTokener(jsonConSec).nextValue();
			
			String productName = dep.getProductName();
			if (productName == null || productName.length() == 0)
				productName = "xxx";
			jSection.put("c", productName);
			jSection.put("tna", dep.getName());
			String trainnumber = dep.getTrainNumber();
			if ("".equals(trainnumber) || trainnumber== null)
				trainnumber = dep.getLineNumber();
			if ("".equals(trainnumber)|| trainnumber== null)
				trainnumber = dep.getName(); 
			jSection.put("nr", trainnumber);
			
			jSection.put("ss", route.getStop(change1).getLocation().getId());
			jSection.put("ssName", route.getStop(change1).getLocation().getName());
			DateTime st = DateTime.fromDayAndTime(route.getDate().getDayNumber(), route.getStop(change1).getDepartureTime());
			jSection.put("st", st.getDateString()+"T"+ResourceStrings.formatTime(st)+":00");
			
			jSection.put("ds", route.getStop(change2).getLocation().getId());
			jSection.put("dsName", route.getStop(change2).getLocation().getName());
			// fall back to the departure time if the stop has no arrival time
			int arrivalTime = route.getStop(change2).getArrivalTime();
			if (arrivalTime<0)
				arrivalTime = route.getStop(change2).getDepartureTime();
			DateTime dt = DateTime.fromDayAndTime(route.getDate().getDayNumber(), arrivalTime);
			jSection.put("dt", dt.getDateString()+"T"+ResourceStrings.formatTime(dt)+":00");
			
			jConnections.put(jSection);			

			JSONObject jsonConObject = (JSONObject) new JSONTokener(jsonCon).nextValue();
			subScription.put("connection", jsonConObject);
			jsonConObject.accumulate("consections", jConnections);
			JSONObject serviceDaysObj = (JSONObject) jsonConObject.get("serviceDays");
			
			// Service days come only from the first connection key; without keys, serviceDays
			// keeps whatever the CONNECTION template holds.
			if (route.getConnectionKeys() != null && route.getConnectionKeys().size() > 0) {
				ConnectionKey key = route.getConnectionKeys().get(0).getValue();
				
				String serviceDaysSel = key.getServiceBits();
				serviceDaysObj.put("selectable", serviceDaysSel);
				char [] selected = new char[serviceDaysSel != null ? serviceDaysSel.length() : 0];
				int selDate = key.getBeginDate().getDayNumber();
				// selIndex is the route day's offset from the key's begin date, marked the same
				// way as in buildSubscriptionJson.
				int selIndex = (route.getDate().getDayNumber() - selDate);
				for (int i = 0; i < selected.length; i++) {
					selected[i] = i == selIndex ? '1' : '0';
				}
				serviceDaysObj.put("selected", new String(selected));
				serviceDaysObj.put("begin", key.getBeginDate().getDateString());
				serviceDaysObj.put("end", key.getEndDate().getDateString());
			}
			
			out = subscription.toString();
		} catch (JSONException e) {
		}
		
		return out;
	}
	
	
	
	
}
