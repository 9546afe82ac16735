/*
 * Holds the three validity codes A, D and B. A code-to-constant map serves fromValue, and toString
 * returns the code.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.HashMap;
import java.util.Map;

@Since(1.11)
public enum HCITrainCompositionValidity {

	@SerializedName("A")
	A("A"),
	@SerializedName("D")
	D("D"),
	@SerializedName("B")
	B("B");
	private final String value;
	private static Map<String, HCITrainCompositionValidity> constants = new HashMap<String, HCITrainCompositionValidity>();

	static {
		for (HCITrainCompositionValidity c : values()) {
			constants.put(c.value, c);
		}
	}

	private HCITrainCompositionValidity(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}

	/**
	 * Throws IllegalArgumentException with the rejected input as its message, so fromValue("C")
	 * fails with message "C". Null input also fails, with a null message, because the map holds no
	 * null key.
	 */
	public static HCITrainCompositionValidity fromValue(String value) {
		HCITrainCompositionValidity constant = constants.get(value);
		if (constant == null) {
			throw new IllegalArgumentException(value);
		} else {
			return constant;
		}
	}

}
