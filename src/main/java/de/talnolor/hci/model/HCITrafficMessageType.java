/*
 * Enumerates the traffic message type codes. Each constant carries its wire string, which Gson
 * uses through @SerializedName and which toString and fromValue use through a lookup map filled
 * once at class initialization.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITrafficMessageType {

	@SerializedName("U")
	U("U"),
	@SerializedName("RCLM")
	RCLM("RCLM"),
	@SerializedName("AC")
	AC("AC"),
	@SerializedName("RW")
	RW("RW"),
	@SerializedName("AT")
	AT("AT"),
	@SerializedName("CO")
	CO("CO");
	private final String value;
	private static Map<String, HCITrafficMessageType> constants = new HashMap<String, HCITrafficMessageType>();

	static {
		for (HCITrafficMessageType c : values()) {
			constants.put(c.value, c);
		}
	}

	private HCITrafficMessageType(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}

	/**
	 * Lookup is exact and case-sensitive. fromValue("AC") returns AC, while "ac", an unknown code
	 * or null throws IllegalArgumentException.
	 */
	public static HCITrafficMessageType fromValue(String value) {
		HCITrafficMessageType constant = constants.get(value);
		if (constant == null) {
			throw new IllegalArgumentException(value);
		} else {
			return constant;
		}
	}

}
