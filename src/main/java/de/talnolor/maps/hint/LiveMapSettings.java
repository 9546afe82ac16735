/*
 * Holds the live-map display settings for one settings key: ZugPosMode, network layer flag,
 * product filter, line number state and Trinas state. The constructor takes its ZugPosMode from
 * the first recognised mode in the LiveMap configuration. saveSettings and loadSettings keep the
 * values in a KeyValueStore named after the key, and setProducts must come before loadSettings for
 * stored product choices to be applied. notifyListener forwards a change to the registered
 * ChangeCallback.
 */
package de.talnolor.maps.hint;

import android.text.TextUtils;

import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.util.StringCodec;

import java.util.LinkedList;
import java.util.List;

public class LiveMapSettings {

	private String settingsKey;

	private TalnolorDataTypes.ZugPosMode zugPosMode = TalnolorDataTypes.ZugPosMode.CALC;
	private List<LiveMapProduct> products;
	private boolean networkLayer = true;
	private LiveMap liveMap;
	private AvailabilityState lineNumberState = AvailabilityState.NotAvailable;
	private TrinasState trinasState = TrinasState.NotAvailable;

	private ChangeCallback listener;

	public LiveMapSettings(String settingsKey, LiveMap liveMap) {
		this.settingsKey = settingsKey;
		this.liveMap = liveMap;
		// Only the first parsed mode is used; with no LiveMap or no recognised mode the CALC
		// default stays.
		TalnolorDataTypes.ZugPosMode[] zugPosModes = parseZugPosModes();
		if (zugPosModes != null && zugPosModes.length > 0) {
			zugPosMode = zugPosModes[0];
		}
	}

	public TalnolorDataTypes.ZugPosMode[] parseZugPosModes() {
		List<String> zugPosModesStr;
		if (liveMap != null) {
			zugPosModesStr = liveMap.getZugposModes();
		} else {
			zugPosModesStr = null;
		}
		List<TalnolorDataTypes.ZugPosMode> zugPosModes = new LinkedList<TalnolorDataTypes.ZugPosMode>();
		if (zugPosModesStr != null) {
			// Each entry is trimmed and matched exactly, and unknown names are dropped, so ["
			// REPORT_ONLY", "FOO", "CALC"] gives [REPORT_ONLY, CALC]; a missing LiveMap or list
			// yields an empty array.
			for (String mode : zugPosModesStr) {
				String value = mode.trim();
				if ("CALC".equals(value))
					zugPosModes.add(TalnolorDataTypes.ZugPosMode.CALC);
				else if ("CALC_FOR_REPORT_START".equals(value))
					zugPosModes.add(TalnolorDataTypes.ZugPosMode.CALC_FOR_REPORT_START);
				else if ("REPORT_ONLY".equals(value))
					zugPosModes.add(TalnolorDataTypes.ZugPosMode.REPORT_ONLY);
			}
		}
		return zugPosModes.toArray(new TalnolorDataTypes.ZugPosMode[zugPosModes.size()]);
	}

	public TalnolorDataTypes.ZugPosMode getZugPosMode() {
		return zugPosMode;
	}

	public void setZugPosMode(TalnolorDataTypes.ZugPosMode zugPosMode) {
		this.zugPosMode = zugPosMode;
	}

	public boolean isNetworkLayer() {
		return networkLayer;
	}

	public void setNetworkLayer(boolean networkLayer) {
		this.networkLayer = networkLayer;
	}

	public List<LiveMapProduct> getProducts() {
		return products;
	}

	public int getProductBits() {
		int productBits = 0;
		if (products != null) {
			for (LiveMapProduct product : products) {
				// ORs the bits of enabled products only, e.g. enabled products with 1 and 4 plus a
				// disabled one with 2 give 5; no products give 0.
				if (product.getEnabled()) {
					productBits = productBits | product.getProdBitsDecimal();
				}
			}
		}
		return productBits;
	}

	public int getProductBitsForZoom(float zoom) {
		int productBits = 0;
		if (products != null) {
			for (LiveMapProduct product : products) {
				// Ignores the enabled flag. A product counts when it has no minimum zoom or its
				// minimum, taken as an int, is at most zoom, e.g. minimum 12 is excluded at zoom
				// 11.5.
				if (product.getMinZoomlevel() == null || product.getMinZoomlevel().intValue() <= zoom) {
					productBits = productBits | product.getProdBitsDecimal();
				}
			}
		}
		return productBits;
	}

	public void setProducts(List<LiveMapProduct> products) {
		this.products = products;
	}

	public AvailabilityState getLineNumberState() {
		return lineNumberState;
	}

	public void setLineNumberState(AvailabilityState lineNumberState) {
		this.lineNumberState = lineNumberState;
	}

	public TrinasState getTrinasState() {
		return trinasState;
	}

	public void setTrinasState(TrinasState trinasFilterActivated) {
		this.trinasState = trinasFilterActivated;
	}

	public void setListener(ChangeCallback listener) {
		this.listener = listener;
	}

	public void notifyListener() {
		if (listener != null) {
			listener.onChange();
		}
	}

	public void saveSettings(AppEnvironment appContext) {
		// Any exception ends the method silently and skips the remaining puts.
		try {
			KeyValueStore store = KeyValueStore.open(appContext.getContext(), "livemapsettings_" + settingsKey);
			// Enum values are stored as ordinals, so reordering the ZugPosMode, AvailabilityState
			// or TrinasState constants changes what stored values mean.
			store.put("zugposmode", "" + zugPosMode.ordinal());
			store.put("networklayer", "" + networkLayer);
			List<String> productIds = new LinkedList<String>();
			if (products != null) {
				for (LiveMapProduct prof : products) {
					if (prof.getEnabled() && !TextUtils.isEmpty(prof.getId())) {
						productIds.add(prof.getId());
					}
				}
			}
			// Stores the ids of enabled products joined by a vertical bar, leaving out products
			// without an id.
			store.put("productbits", "" + StringCodec.join(productIds.toArray(new String[0]), "|"));
			store.put("linenumber", "" + lineNumberState.ordinal());
			store.put("trinaswithoutrt", "" + trinasState.ordinal());
		} catch (Exception e) {
			// ignore
		}
	}

	public void loadSettings(AppEnvironment appContext) {
		// A parse error or an out-of-range ordinal is caught by the single handler, so every key
		// after the failing one is left unread.
		try {
			KeyValueStore store = KeyValueStore.open(appContext.getContext(), "livemapsettings_" + settingsKey);
			// Keys absent from the store leave the current field values unchanged.
			if (store.containsKey("zugposmode"))
				zugPosMode = TalnolorDataTypes.ZugPosMode.values()[Integer.parseInt(store.getString("zugposmode"))];
			if (store.containsKey("networklayer"))
				networkLayer = Boolean.parseBoolean(store.getString("networklayer"));
			if (store.containsKey("productbits")) {
				String prodStr = store.getString("productbits");
				// An empty stored list changes no product; otherwise each product is enabled
				// exactly when its id is among the stored ids.
				if (!TextUtils.isEmpty(prodStr) && products != null) {
					String[] productIds = StringCodec.split(prodStr, "|");
					for (LiveMapProduct prof : products) {
						boolean enabled = false;
						for (String prodId : productIds) {
							if (prodId.equals(prof.getId())) {
								enabled = true;
							}
						}
						prof.setEnabled(enabled);
					}
				}
			}
			if (store.containsKey("linenumber"))
				lineNumberState = AvailabilityState.values()[Integer.parseInt(store.getString("linenumber"))];
			if (store.containsKey("trinaswithoutrt"))
				trinasState = TrinasState.values()[Integer.parseInt(store.getString("trinaswithoutrt"))];
		} catch (Exception e) {
			// ignore
		}
	}
}
