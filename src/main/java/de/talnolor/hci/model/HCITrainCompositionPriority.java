package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.HashMap;
import java.util.Map;

@Since(1.11)
public enum HCITrainCompositionPriority {

	@SerializedName("G")
	G("G"),
	@SerializedName("N")
	N("N"),
	@SerializedName("I")
	I("I"),
	@SerializedName("T")
	T("T");
	private final String value;
	private static Map<String, HCITrainCompositionPriority> constants = new HashMap<String, HCITrainCompositionPriority>();

	static {
		for (HCITrainCompositionPriority c : values()) {
			constants.put(c.value, c);
		}
	}

	private HCITrainCompositionPriority(String value) {
		this.value = value;
	}

	/**
	 * Returns the code rather than the constant name. Here the two are equal for every constant,
	 * so toString and name() agree, and fromValue(p.toString()) returns p.
	 */
	@Override
	public String toString() {
		return this.value;
	}

	public static HCITrainCompositionPriority fromValue(String value) {
		HCITrainCompositionPriority constant = constants.get(value);
		if (constant == null) {
			throw new IllegalArgumentException(value);
		} else {
			return constant;
		}
	}

}
