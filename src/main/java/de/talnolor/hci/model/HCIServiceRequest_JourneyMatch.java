/*
 * Holds the parameters of a JourneyMatch request as a mutable bean extending HCIServiceRequest.
 * Each @Expose field is written by a Gson instance that honors that annotation. Accessors assign
 * and return fields directly, with no checks between related values such as dateB and dateE.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/* Model for service type JourneyMatch. */
@SuppressWarnings("all")
public class HCIServiceRequest_JourneyMatch extends HCIServiceRequest {
	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns the list object itself; filters added through it are serialized with this request,
	 * and a null passed to the setter replaces the initial empty list.
	 */
	public List<HCIJourneyFilter> getJnyFltrL() {
		return jnyFltrL;
	}

	public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
		this.jnyFltrL = jnyFltrL;
	}

	public String getTripId() {
		return tripId;
	}

	public void setTripId(String tripId) {
		this.tripId = tripId;
	}

	public Boolean getOnlyRT() {
		return onlyRT;
	}

	public void setOnlyRT(Boolean onlyRT) {
		this.onlyRT = onlyRT;
	}

	public String getDateB() {
		return dateB;
	}

	public void setDateB(String dateB) {
		this.dateB = dateB;
	}

	public String getDateE() {
		return dateE;
	}

	public void setDateE(String dateE) {
		this.dateE = dateE;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTimeB() {
		return timeB;
	}

	public void setTimeB(String timeB) {
		this.timeB = timeB;
	}

	public String getTimeE() {
		return timeE;
	}

	public void setTimeE(String timeE) {
		this.timeE = timeE;
	}

	public String getExtId() {
		return extId;
	}

	public void setExtId(String extId) {
		this.extId = extId;
	}

	public Boolean getUseAeqi() {
		return useAeqi;
	}

	public void setUseAeqi(Boolean useAeqi) {
		this.useAeqi = useAeqi;
	}

	public Boolean getOnlyTN() {
		return onlyTN;
	}

	public void setOnlyTN(Boolean onlyTN) {
		this.onlyTN = onlyTN;
	}

	public Boolean getOnlyCR() {
		return onlyCR;
	}

	public void setOnlyCR(Boolean onlyCR) {
		this.onlyCR = onlyCR;
	}

	/**
	 * Every String field here starts null, and Gson omits nulls by default, so only the strings a
	 * caller sets reach the JSON.
	 */
	@Expose
	private String input;
	@Expose
	private String date;
	@Expose
	private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
	@Expose
	private String tripId;
	@Expose
	@DefaultValue("false")
	private Boolean onlyRT = false;
	@Expose
	private String dateB;
	@Expose
	private String dateE;
	@Expose
	private String time;
	@Expose
	private String timeB;
	@Expose
	private String timeE;
	@Expose
	private String extId;
	@Expose
	@DefaultValue("false")
	private Boolean useAeqi = false;
	@Expose
	@DefaultValue("false")
	private Boolean onlyTN = false;
	@Expose
	@DefaultValue("false")
	private Boolean onlyCR = false;
}
