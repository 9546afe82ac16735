/*
 * Holds the fields of a server-info request, each marked @Expose for Gson, with a getter and
 * setter for each. Initializers set three Boolean flags to true and the list to an empty
 * ArrayList, so a new instance carries those values before any setter runs.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_ServerInfo extends HCIServiceRequest {

	@Expose
	@DefaultValue("true")
	private Boolean getServerDateTime = true;

	@Expose
	@DefaultValue("true")
	private Boolean getTimeTablePeriod = true;

	/**
	 * Unlike the neighbouring flags, this is a String with no initializer, so it stays null unless
	 * set.
	 */
	@Expose
	private String getInfotext;

	@Expose
	@DefaultValue("true")
	private Boolean getEncoding = true;

	/**
	 * Starts empty and mutable, so callers can add names through the getter without a null check.
	 */
	@Expose
	@Extension({ "VAO.1", "VAO.2" })
	private List<String> getProperties = new ArrayList<>();

	/**
	 * @return The getServerDateTime
	 */
	public Boolean getGetServerDateTime() {
		return getServerDateTime;
	}

	/**
	 * @param getServerDateTime
	 *            The getServerDateTime
	 */
	public void setGetServerDateTime(Boolean getServerDateTime) {
		this.getServerDateTime = getServerDateTime;
	}

	/**
	 * @return The getTimeTablePeriod
	 */
	public Boolean getGetTimeTablePeriod() {
		return getTimeTablePeriod;
	}

	/**
	 * @param getTimeTablePeriod
	 *            The getTimeTablePeriod
	 */
	public void setGetTimeTablePeriod(Boolean getTimeTablePeriod) {
		this.getTimeTablePeriod = getTimeTablePeriod;
	}

	/**
	 * @return The getInfotext
	 */
	public String getGetInfotext() {
		return getInfotext;
	}

	/**
	 * @param getInfotext
	 *            The getInfotext
	 */
	public void setGetInfotext(String getInfotext) {
		this.getInfotext = getInfotext;
	}

	/**
	 * @return The getEncoding
	 */
	public Boolean getGetEncoding() {
		return getEncoding;
	}

	/**
	 * @param getEncoding
	 *            The getEncoding
	 */
	public void setGetEncoding(Boolean getEncoding) {
		this.getEncoding = getEncoding;
	}

	/**
	 * @return The getProperties
	 */
	public List<String> getGetProperties() {
		// Returns the held list itself, so additions change what is serialized.
		return getProperties;
	}

	/**
	 * @param getProperties
	 *            The getProperties
	 */
	public void setGetProperties(List<String> getProperties) {
		// Replaces the list reference; passing null drops the empty default.
		this.getProperties = getProperties;
	}
}
