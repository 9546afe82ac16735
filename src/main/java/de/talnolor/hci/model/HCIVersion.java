/*
 * Enumerates the version strings from "1.00" to "1.11". Constant names add a leading underscore
 * and swap dots for underscores, while the wire string is kept in value for Gson, toString and
 * fromValue.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIVersion {

	@SerializedName("1.00")
	_1_00("1.00"),
	@SerializedName("1.01")
	_1_01("1.01"),
	@SerializedName("1.02")
	_1_02("1.02"),
	@SerializedName("1.03")
	_1_03("1.03"),
	@SerializedName("1.04")
	_1_04("1.04"),
	@SerializedName("1.05")
	_1_05("1.05"),
	@SerializedName("1.06")
	_1_06("1.06"),
	@SerializedName("1.07")
	_1_07("1.07"),
	@SerializedName("1.08")
	_1_08("1.08"),
	@SerializedName("1.09")
	_1_09("1.09"),
	@SerializedName("1.10")
	_1_10("1.10"),
	@SerializedName("1.11")
	_1_11("1.11");
	private final String value;
	
	private static Map<String, HCIVersion> constants = new HashMap<String, HCIVersion>();

	static {
		for (HCIVersion c : values()) {
			constants.put(c.value, c);
		}
	}

	private HCIVersion(String value) {
		this.value = value;
	}
	
	
	@Override
	public String toString() {
		return this.value;
	}
	
	/**
	 * Matching is on the exact string: fromValue("1.10") returns _1_10, but "1.1" throws.
	 * Constants are declared in ascending order, so _1_00 has ordinal 0 and _1_11 has ordinal 11.
	 */
	public static HCIVersion fromValue(String value) {
		HCIVersion constant = constants.get(value);
		if (constant == null) {
			throw new IllegalArgumentException(value);
		} else {
			return constant;
		}
	}
	
	
}
