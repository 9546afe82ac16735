/*
 * Holds three JourneyGraph request parameters as @Expose fields for Gson, with plain accessors and
 * no superclass.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/* Model for service type JourneyGraph. */
@SuppressWarnings("all")
public class HCIServiceRequest_JourneyGraph {
	/**
	 * Returns the live list, so callers can add filters in place. getPasslist and date start null
	 * and stay out of default Gson output until set.
	 */
	public List<HCIJourneyFilter> getJnyFltrL() {
		return jnyFltrL;
	}

	public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
		this.jnyFltrL = jnyFltrL;
	}

	public Boolean getGetPasslist() {
		return getPasslist;
	}

	public void setGetPasslist(Boolean getPasslist) {
		this.getPasslist = getPasslist;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Expose
	private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
	@Expose
	private Boolean getPasslist;
	@Expose
	private String date;
}
