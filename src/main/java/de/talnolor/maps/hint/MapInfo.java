/*
 * Reads map information from a JSON string. When the string is not valid JSON, the whole string is
 * used as the name and every JSON lookup comes back empty.
 */
package de.talnolor.maps.hint;

import android.content.Context;

import de.talnolor.android.vvw.R;

import org.json.JSONObject;

/**
 * information about a map, given as JSON or as a plain name
 * 
 */
public class MapInfo {

	private Context context;

	private JSONObject json;

	private String fallbackName;

	public MapInfo(Context context, String mapInfo) {
		this.context = context;
		try {
			json = new JSONObject(mapInfo);
		} catch (Exception e) {
			fallbackName = mapInfo;			
			json = new JSONObject();
		}

	}

	public String getName() {
		// An empty or missing name yields the fallback, which is null when the input parsed as
		// JSON.
		String result = json.optString("name");
		if ("".equals(result)) {
			result = fallbackName;
		} 		
		return result;
	}

	public String getDescription() {
		JSONObject description = json.optJSONObject("description");
		// The description is a JSON object keyed by language, and the key is read from a string
		// resource; the result is null without such an object.
		return description != null ? description.optString(context.getString(R.string.haf_config_language_key)) : null;
	}

}
