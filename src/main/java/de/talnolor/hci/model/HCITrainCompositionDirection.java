/*
 * Maps the direction codes A and D to constants. toString and fromValue convert between a constant
 * and its code through a static map.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.HashMap;
import java.util.Map;

@Since(1.11)
public enum HCITrainCompositionDirection {

	@SerializedName("A")
	A("A"),
	@SerializedName("D")
	D("D");
	private final String value;
	/**
	 * Keep this map declared above the static block. Static initializers run in textual order
	 * after the constants exist, so if it were declared below, the loop would fill a map that is
	 * still null.
	 */
	private static Map<String, HCITrainCompositionDirection> constants = new HashMap<String, HCITrainCompositionDirection>();

	static {
		for (HCITrainCompositionDirection c : values()) {
			constants.put(c.value, c);
		}
	}

	private HCITrainCompositionDirection(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}

	public static HCITrainCompositionDirection fromValue(String value) {
		HCITrainCompositionDirection constant = constants.get(value);
		if (constant == null) {
			throw new IllegalArgumentException(value);
		} else {
			return constant;
		}
	}

}
