/*
 * Loads and caches one named map configuration per key from bundled JSON resources. getInstance
 * returns the cached object or builds a new one. The constructor parses the main, preview and
 * picker configuration files in that order, reading a later file only while the key is still
 * unfound. It throws JsonParseException when reading fails or no file names the key. The getters
 * expose parts of the chosen entry and turn absent optional flags into defaults.
 */
package de.talnolor.maps.hint;

import android.content.Context;

import de.talnolor.android.vvw.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import de.talnolor.maps.pojo.BoundingBox;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.pojo.MapConfigurations;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.pojo.MobilityMap;
import de.talnolor.maps.pojo.Reachability;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapConfig {

	/**
	 * Static cache keyed by configuration name; entries are never removed.
	 */
	private static Map<String, MapConfig> instances = new HashMap<>();

	public static MapConfig getInstance(Context context, String key) {
		MapConfig mapConfig = instances.get(key);
		if (mapConfig == null) {
			// A new instance is built only on a cache miss; on a hit the put afterwards re-stores
			// the same object.
			mapConfig = new MapConfig(context, key);
		}
		instances.put(key, mapConfig);
		return mapConfig;
	}

	private String key;
	private de.talnolor.maps.pojo.Map config;

	private MapConfig(Context context, String key) {
		this.key = key;

		Gson gson = new Gson();
		// Any exception from reading or parsing, including a missing resource, is rethrown as
		// JsonParseException naming the key.
		try {
			MapConfigurations configs = readConfigurations(gson, context, R.raw.haf_map_config);
			// There is no break, so if a file lists the key more than once, the last match wins.
			for (de.talnolor.maps.pojo.Map map : configs.getMap()) {
				if (map.getName().equals(key)) {
					config = map;
				}
			}

			if (config == null) {
				configs = readConfigurations(gson, context, R.raw.haf_map_preview_config);
				for (de.talnolor.maps.pojo.Map map : configs.getMap()) {
					if (map.getName().equals(key)) {
						config = map;
					}
				}
			}
			if (config == null) {
				configs = readConfigurations(gson, context, R.raw.haf_map_picker_config);
				for (de.talnolor.maps.pojo.Map map : configs.getMap()) {
					if (map.getName().equals(key)) {
						config = map;
					}
				}
			}
		} catch (Exception e) {
			throw new JsonParseException("invalid configuration for key: " + key, e);
		}
		if (config == null) {
			throw new JsonParseException("missing configuration for key: " + key);
		}
	}

	private static MapConfigurations readConfigurations(Gson gson, Context context, int resId) throws IOException {
		// The reader is closed in the finally block even when parsing throws.
		InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(resId));
		try {
			return gson.fromJson(reader, MapConfigurations.class);
		} finally {
			reader.close();
		}
	}

	public String getKey() {
		return key;
	}

	public MobilityMap getMobilityMap() {
		return config.getMobilitymap();
	}

	public LiveMap getLiveMap() {
		return config.getLivemap();
	}

	public List<MapMode> getModes() {
		// Returns an empty list rather than null when no modes are configured.
		return config.getModes() != null ? config.getModes() : new ArrayList<>();
	}

	public boolean isTiltEnabled() {
		// Absent flags default to false here and in the other != null checks; the == null checks
		// (location search, current position, clear on destroy) default to true.
		return config.getTiltEnabled() != null && config.getTiltEnabled();
	}

	public boolean isRotationEnabled() {
		return config.getRotationEnabled() != null && config.getRotationEnabled();
	}

	public boolean isSettingsScreenEnabled() {
		return config.getSettingsScreenEnabled() != null && config.getSettingsScreenEnabled();
	}

	public boolean isLocationSearchEnabled() {
		return config.getLocationSearchEnabled() == null || config.getLocationSearchEnabled();
	}

	public boolean isMarkPositionEnabled() {
		return config.getMarkPositionEnabled() != null && config.getMarkPositionEnabled();
	}

	public boolean isCurrentPositionEnabled() {
		return config.getCurrentPositionEnabled() == null || config.getCurrentPositionEnabled();
	}

	public boolean isClearOnDestroy() {
		return config.getClearOnDestroy() == null || config.getClearOnDestroy();
	}

	public BoundingBox getBoundingBox() {
		return config.getBoundingBox();
	}

	public BoundingBox getBoundingBoxMax() {
		return config.getBoundingBoxMax();
	}

	public Reachability getReachability() {
		return config.getReachability();
	}

	public boolean isSaveSettingsPersistent() {
		return config.getSaveSettingsPersistent();
	}

	public boolean isAugmentedRealityEnabled() {
		return config.getAugmentedRealityEnabled() != null && config.getAugmentedRealityEnabled();
	}
}
