/*
 * Static helpers that send JSON requests to the push server and read its JSON replies. Every
 * method except saveChannels first checks a push flag in the config and that c2dm.a.a returns a
 * non-empty string. Each method then builds a URL from URL_PUSH_SERVER through buildUrl, appends
 * the request JSON after '?', fetches it with the given HttpFetcher and decodes the UTF-8 body. A
 * reply counts as success only when resultCode is OK. Network, parse and result failures become a
 * PushException with one of the PS_ERROR codes, in some cases with the parsed reply attached.
 * saveChannels instead reports any failure by returning false.
 */
package de.talnolor.notification.old;

import android.content.Context;
import android.util.Log;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.AppTools;
import de.talnolor.main.TalnolorUtil;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The PushServerApi class provides a simple set of operations for communication with the push server.
 * The communication transpires via request and json string.
 */
public class PushServerApi {
	
	/**
	 * Holds no state; every operation is static.
	 */
	public PushServerApi() {}

    /**
     * Utility Methode fuer oeffentliche Methoden.
     *
     * Prueft Pushkonfiguration und Push-Registrierung
     * @param context
     * @param permission
     * @throws PushException
     */
    private static void checkPermission(Context context, int permission) throws PushException {
        // Ist der Kunde Push-faehig
        if (!AppConfig.getInstance2().hasPushFlag(permission))
            throw new PushException(PS_ERROR_NOT_SUPPORTED);
        // Ist das Handy Push-faehig
        if (com.google.android.c2dm.a.a(context).equals(""))
            throw new PushException(PS_ERROR_REGISTRATION);
    }

    /**
     * Liefert die Push-Server-URL aufgebaut als UrlBuilder.
     *
     * @param servlet
     * @return
     * @throws PushException
     */
    private static UrlBuilder buildUrl(String servlet) throws PushException {
        // URL_PUSH_SERVER holds the host and path and must contain a '/', else PS_ERROR_SERVER_URL
        // is thrown; the value is split at its first '/'.
        String baseUrl = AppConfig.getInstance2().getString("URL_PUSH_SERVER");
        if(baseUrl.indexOf("/") < 0)
            throw new PushException(PS_ERROR_SERVER_URL);
        String server = baseUrl.substring(0, baseUrl.indexOf("/"));
        String path = baseUrl.substring(baseUrl.indexOf("/") + 1);
        // A separator is added only when missing, so "api" and "api/" both give "api/<servlet>".
        // An empty path such as "host/" gives "/<servlet>". The server gets "http://" when it has
        // no scheme, and the path its leading '/'.
        path = path + (!path.endsWith("/") ? "/" : "") + servlet;
        // Example: "host:8080/ps/api" with servlet "linefeeds/save" gives server "host:8080" and
        // the UrlBuilder path "/ps/api/linefeeds/save".
        return new UrlBuilder("http", server, "/" + path);
    }

	/**
	 * Sends a request to save a node to the server via Internet.
	 * @param fetcher
	 * @param jsonString
	 * @return Returns the Subscription ID as a String
	 * @throws PushException
	 */
	public static String saveSubscription(Context context, HttpFetcher fetcher, String jsonString) throws PushException {
        // Ist der Kunde Push-faehig
        if (!AppConfig.getInstance2().hasPushFlag(1))
            throw new PushException(PS_ERROR_NOT_SUPPORTED);
        // Ist das Handy Push-faehig
        if (com.google.android.c2dm.a.a(context).equals(""))
        {
            // Registrierung anstossen
            com.google.android.c2dm.a.a(context, AppConfig.getInstance2().getString("PUSH_MAIL"));
            // Thrown even after the call above, so this save never goes ahead while that value is
            // empty; a later call has to repeat it.
            throw new PushException(PS_ERROR_REGISTRATION);
        }

        // The given JSON string is appended as the whole query after '?', with nothing done to it
        // here.
        String url = buildUrl("subscriptions/save").build() + "?" + jsonString;
        String json = null;
        // Request mit Exception-Handling
        try {
            // When the network is unavailable, PS_ERROR_REQUEST_FAILED is thrown without a fetch;
            // that PushException is not caught by the catch below and leaves the method directly.
            if (AppTools.isNetworkAvailable(context)) {
                byte[] jsonBytes = fetcher.fetch(url, new Hashtable<String, String>());
                json = TalnolorUtil.decodeUtf8WithoutBom(jsonBytes);
            } else {
                throw new PushException(PS_ERROR_REQUEST_FAILED);
            }
        } catch (TalnolorNetworkException e) {
            Log.e("TEMP", "Push-Fehler");
            Log.e("TEMP", "############ " + e.getErrorCode());
            Log.e("TEMP", "############ " + e.getMessage());
            throw new PushException(PS_ERROR_REQUEST_FAILED);
        }

        JSONObject entry = null;
        try {
            entry = new JSONObject(json);

            // A resultCode other than OK fails as PS_ERROR_PARSE_EXCEPTION carrying the parsed
            // reply, so PushException.getErrorText can show the server's externalErrorText.
            if (!entry.getString(ParameterConstants.RESULT_KEY).equals(ParameterConstants.RESULT_VALUE))
                throw new PushException(PS_ERROR_PARSE_EXCEPTION, entry);

            // Here the subscriptionId is read as a string, unlike the int read by the feed
            // methods.
            return entry.getString(ParameterConstants.SID_KEY);
        } catch (JSONException e) {
            // entry is still null when the body was not valid JSON, so the exception then carries
            // no reply.
            throw new PushException(PS_ERROR_PARSE_EXCEPTION, entry);
        }
	}
	
	/**
	 * Fetches a JSONObject from the server and returns it as a Java Object.
	 * @param fetcher
	 * @param subScriptionId
	 * @return Returns a JSONObject
	 * @throws PushException
	 */
	public static JSONObject getSubscription(Context context, HttpFetcher fetcher, String subScriptionId) throws PushException {
        // Ist der Kunde PUSH-fähig
        if (!AppConfig.getInstance2().hasPushFlag(1))
            throw new PushException(PS_ERROR_NOT_SUPPORTED);
        // Ist das Handy PUSH-fähig?
        if (com.google.android.c2dm.a.a(context).equals(""))
            throw new PushException(PS_ERROR_REGISTRATION);

        JSONObject json = new JSONObject();
        try {
            // An empty id leaves subscriptionId out of the query, so only userId is sent.
            if(subScriptionId.length() != 0)
                json.put(ParameterConstants.SID_KEY,subScriptionId);

            json.put(ParameterConstants.USERID_KEY,com.google.android.c2dm.a.d(context));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new PushException(PS_ERROR_PARSE_EXCEPTION);
        }
        String url = buildUrl("subscriptions/show").build() + "?" + json.toString();
        byte[] jsonBytes;
        try {
            // Unlike saveSubscription, no network-availability check is made before the fetch.
            jsonBytes = fetcher.fetch(url, new Hashtable<String, String>());
        } catch (TalnolorNetworkException e) {
            throw new PushException(PS_ERROR_REQUEST_FAILED);
        }

        try {
            JSONObject entry = new JSONObject(TalnolorUtil.decodeUtf8WithoutBom(jsonBytes));
            if (entry.getString(ParameterConstants.RESULT_KEY).equals(ParameterConstants.RESULT_VALUE))
                return entry;
            else {
                // Only an explicit ERROR result attaches the reply to the exception; any other
                // non-OK value throws a bare parse error, which getErrorText shows as its generic
                // parse text.
                if(entry.getString(ParameterConstants.RESULT_KEY).equals(ParameterConstants.RESULT_VALUE_ERROR))
                        throw new PushException(PS_ERROR_PARSE_EXCEPTION,entry);
                else throw new PushException(PS_ERROR_PARSE_EXCEPTION);
            }
        } catch (JSONException e) {
            throw new PushException(PS_ERROR_PARSE_EXCEPTION);
        }
    }
	
	/**
	 * Deletes a subscription on the Server via Internet. 
	 * @param fetcher
	 * @param subscriptionId - Subscription ID to delete
     * @return
     * @throws PushException 
	 */
	public static int deleteSubscription(Context context, HttpFetcher fetcher, String subscriptionId) throws PushException {
        // Ist der Kunde PUSH-fähig?
        if (!AppConfig.getInstance2().hasPushFlag(1))
            throw new PushException(PS_ERROR_NOT_SUPPORTED);
        // Ist das Handy PUSH-fähig?
        if (com.google.android.c2dm.a.a(context).equals(""))
            throw new PushException(PS_ERROR_REGISTRATION);


        JSONObject json = new JSONObject();
        try {
            json.put(ParameterConstants.SID_KEY,subscriptionId);
            json.put(ParameterConstants.USERID_KEY,com.google.android.c2dm.a.d(context));
        } catch (JSONException e) {
            throw new PushException(PS_ERROR_PARSE_EXCEPTION);
        }
        String url = buildUrl("subscriptions/delete").build() + "?" + json.toString();
        byte[] jsonBytes;
        try {
            jsonBytes = fetcher.fetch(url, new Hashtable<String, String>());
        } catch (TalnolorNetworkException e) {
            throw new PushException(PS_ERROR_REQUEST_FAILED);
        }

        JSONObject entry = null;
        try {
            entry = new JSONObject(TalnolorUtil.decodeUtf8WithoutBom(jsonBytes));
            // On success the server's subscriptionId is returned as an int; a non-numeric value
            // throws JSONException and becomes a parse error.
            if (entry.getString(ParameterConstants.RESULT_KEY).equals(ParameterConstants.RESULT_VALUE))
                return entry.getInt(ParameterConstants.SID_KEY);
            else throw new PushException(PS_ERROR_PARSE_EXCEPTION,entry);
        } catch (JSONException e) {
            throw new PushException(PS_ERROR_PARSE_EXCEPTION,entry);
        }
	}
	
	/**
	 * Saves a feed subscription
	 * @param fetcher
	 * @param json
     * @return subscriptionId send by the server
     * @throws PushException
	 */
	public static int saveFeed(Context context, HttpFetcher fetcher, String json) throws PushException {
        // checkPermission throws PS_ERROR_NOT_SUPPORTED when the config lacks push flag 2, and
        // PS_ERROR_REGISTRATION when c2dm.a.a returns an empty string; the line-feed methods test
        // flag 4 instead.
        checkPermission(context, 2);

        String url = buildUrl("feeds/save").build() + "?" + json;
        return requestSubscriptionId(context, fetcher, url);
	}

    public static int saveLineFeed(Context context, HttpFetcher fetcher, String json) throws PushException {
        checkPermission(context, 4);

        // The body LineFeedTask builds from its template goes out as the query, and the returned
        // int is the id the server reports.
        String url = buildUrl("linefeeds/save").build() + "?" + json;
        return requestSubscriptionId(context, fetcher, url);
    }

    public static int deleteFeed(Context context, HttpFetcher fetcher, int subscriptionId) throws PushException {
        checkPermission(context, 2);
        
        JSONObject json = new JSONObject();
        try {
            // Here the id goes in as a JSON number, while deleteLineFeed sends it as a string.
            json.put(ParameterConstants.SID_KEY,subscriptionId);
            json.put(ParameterConstants.USERID_KEY,com.google.android.c2dm.a.d(context));
        } catch(JSONException e) {
            throw new PushException(PS_ERROR_PARSE_EXCEPTION);
        }
        
        String url = buildUrl("feeds/delete").build() + "?" + json.toString();
        return requestSubscriptionId(context, fetcher, url);
    }

    public static int deleteLineFeed(Context context, HttpFetcher fetcher, String subscriptionId) throws PushException {
        checkPermission(context, 4);

        JSONObject json = new JSONObject();
        try {
            json.put(ParameterConstants.SID_KEY,subscriptionId);
            json.put(ParameterConstants.USERID_KEY,com.google.android.c2dm.a.d(context));
        } catch(JSONException e) {
            throw new PushException(PS_ERROR_PARSE_EXCEPTION);
        }

        String url = buildUrl("linefeeds/delete").build() + "?" + json.toString();
        return requestSubscriptionId(context, fetcher, url);
    }

    public static JSONObject getLineFeed(Context context, HttpFetcher fetcher, String subScriptionId) throws PushException {
        checkPermission(context, 4);

        JSONObject json = new JSONObject();
        try {
            // The same rule as in getSubscription applies: the empty id that LineFeedTask passes
            // leaves subscriptionId out.
            if(subScriptionId.length() != 0)
                json.put(ParameterConstants.SID_KEY,subScriptionId);

            json.put(ParameterConstants.USERID_KEY,com.google.android.c2dm.a.d(context));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new PushException(PS_ERROR_PARSE_EXCEPTION);
        }

        String url = buildUrl("linefeeds/show").build() + "?" + json.toString();
        return requestJson(context, fetcher, url);
    }
    
    /**
     * Shared by the feed save and delete calls: it checks the network first, then expects
     * resultCode OK and an int subscriptionId, and maps every other outcome to a PushException.
     */
    private static int requestSubscriptionId(Context context, HttpFetcher fetcher, String url) throws PushException {
        byte[] jsonBytes;
        try {
            // A PushException thrown in this try is not a TalnolorNetworkException, so it passes
            // straight to the caller.
            if (AppTools.isNetworkAvailable(context))
                jsonBytes = fetcher.fetch(url, new Hashtable<String, String>());
            else
                throw new PushException(PS_ERROR_REQUEST_FAILED);
        } catch (TalnolorNetworkException e) {
            throw new PushException(PS_ERROR_REQUEST_FAILED);
        }

        JSONObject entry = null;
        try {
            entry = new JSONObject(TalnolorUtil.decodeUtf8WithoutBom(jsonBytes));
            if (entry.getString(ParameterConstants.RESULT_KEY).equals(ParameterConstants.RESULT_VALUE))
                return entry.getInt(ParameterConstants.SID_KEY);
            else 
                throw new PushException(PS_ERROR_PARSE_EXCEPTION,entry);
        } catch (JSONException e) {
            throw new PushException(PS_ERROR_PARSE_EXCEPTION,entry);
        }
    }

    
    /**
     * Works like requestSubscriptionId, but returns the whole reply and performs no
     * network-availability check.
     */
    private static JSONObject requestJson(Context context, HttpFetcher fetcher, String url) throws PushException {
        byte[] jsonBytes;
        try {
            jsonBytes = fetcher.fetch(url, new Hashtable<String, String>());
        } catch (TalnolorNetworkException e) {
            throw new PushException(PS_ERROR_REQUEST_FAILED);
        }

        try {
            JSONObject entry = new JSONObject(TalnolorUtil.decodeUtf8WithoutBom(jsonBytes));
            if (entry.getString(ParameterConstants.RESULT_KEY).equals(ParameterConstants.RESULT_VALUE))
                return entry;
            else {
                // The same split as in getSubscription: an ERROR result attaches the reply, and
                // any other value does not.
                if(entry.getString(ParameterConstants.RESULT_KEY).equals(ParameterConstants.RESULT_VALUE_ERROR))
                        throw new PushException(PS_ERROR_PARSE_EXCEPTION,entry);
                else 
                    throw new PushException(PS_ERROR_PARSE_EXCEPTION);
            }
        } catch (JSONException e) {
            throw new PushException(PS_ERROR_PARSE_EXCEPTION);
        }
    }
    
	/**
	 * Updatet beim Server die Android-Kanäle und liefert Umbenennungen.
	 * 
	 * @param context den Android-Context
	 * @param fetcher die Push-Server-HTTP-Verbindung
	 * @param regId die Push-Registrierungsnummer
	 * @param migrations zum Auflisten der Umbenennungen
	 * @return ob alles geklappt hat
	 */
	public static boolean saveChannels(Context context, HttpFetcher fetcher, String regId, Hashtable<String, String> migrations) {
		// The JSON, push and network exceptions are all caught below and turned into a false
		// result.
		try {
			// Builds {userId, notifications:{channels:{PUSH_ANDROID:{registrationId,
			// packageName}}}}, taking the regId passed in by the caller.
			JSONObject push = new JSONObject();
			push.put(ParameterConstants.REGISTRATIONID_KEY, regId);
			push.put(ParameterConstants.PACKAGENAME_KEY, context.getPackageName());
			JSONObject channels = new JSONObject();
			channels.put(ParameterConstants.PUSH, push);
			JSONObject notificaton = new JSONObject();
			notificaton.put(ParameterConstants.CHANNELS_KEY, channels);
			
			JSONObject content = new JSONObject();
			content.put(ParameterConstants.USERID_KEY, com.google.android.c2dm.a.d(context));
			content.put("notifications", notificaton);

			// Baue die URL
			UrlBuilder builder = buildUrl("channels/save");

			// Executing the Request
			byte[] jsonBytes = fetcher.fetch(builder.build() + "?" + content.toString(), new Hashtable<String, String>());

			JSONObject received = new JSONObject(TalnolorUtil.decodeUtf8WithoutBom(jsonBytes));
			// A missing resultCode counts as OK through the optString default; only a present,
			// different value returns false.
			if (!received.optString(ParameterConstants.RESULT_KEY, ParameterConstants.RESULT_VALUE).equals(ParameterConstants.RESULT_VALUE))
				return false;
			// migrations is optional; each entry puts oldId mapped to newId into the caller's
			// table, and a later duplicate oldId overwrites the earlier one.
			JSONArray jMigrations = received.optJSONArray("migrations");
			if(jMigrations != null) {
				for (int i = 0; i < jMigrations.length(); i++) {
					// An entry lacking oldId or newId throws JSONException, so the method returns
					// false while the pairs already added stay in the table.
					JSONObject jMigration = jMigrations.getJSONObject(i);
					migrations.put(jMigration.getString("oldId"), jMigration.getString("newId"));
				}
			}
			
		} catch (JSONException e) {
			return false;
		} catch (PushException e_push) {
			return false;
		} catch (TalnolorNetworkException e_talnolor) {
			return false;
		}
		return true;
	}

	/**
	 * JSON keys and result values shared by the request bodies, the replies and LineFeedTask.
	 */
	public static class ParameterConstants {
		public static final String SID_KEY = "subscriptionId";
		public static final String NODEID_KEY = "nodeId";
		public static final String USERID_KEY = "userId";
		public static final String LINEFEED_KEY = "lineFeed";
		public static final String FEEDS_KEY = "feeds";
		public static final String FILTER_KEY = "filter";
		public static final String NOTIFICATION_KEY = "notification";
		public static final String CHANNELS_KEY = "channels";
		public static final String PUSH = "PUSH_ANDROID";
        public static final String REGISTRATIONID_KEY = "registrationId";
        public static final String PACKAGENAME_KEY = "packageName";
        public static final String RESULT_KEY = "resultCode";
        public static final String RESULT_VALUE = "OK";
        public static final String RESULT_VALUE_ERROR = "ERROR";
    }

    /**
     * Negative codes stored in PushException; getErrorText gives -1 to -4 their own texts, while
     * PS_ERROR_SERVER_URL falls to the default text with "(-5)" appended.
     */
    public static final int PS_ERROR_REGISTRATION = -3;
    public static final int PS_ERROR_PARSE_EXCEPTION = -2;
    public static final int PS_ERROR_REQUEST_FAILED = -1;
    public static final int PS_ERROR_NOT_SUPPORTED = -4;
    public static final int PS_ERROR_SERVER_URL = -5;
}
