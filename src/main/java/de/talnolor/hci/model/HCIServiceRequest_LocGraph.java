/*
 * Holds the parameters of a LocGraph request as @Expose fields for Gson, with plain accessors and
 * no superclass. Only the two lists are initialized, both as empty ArrayLists.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/* Model for service type LocGraph. */
@SuppressWarnings("all")
public class HCIServiceRequest_LocGraph {
	/**
	 * Returns the live list; locations added through it are serialized, and passing null to the
	 * setter replaces the initial empty list.
	 */
	public List<HCILocation> getLocL() {
		return locL;
	}

	public void setLocL(List<HCILocation> locL) {
		this.locL = locL;
	}

	public HCILocGraphType getType() {
		return type;
	}

	public void setType(HCILocGraphType type) {
		this.type = type;
	}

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

	public Boolean getFindAequivalent() {
		return findAequivalent;
	}

	public void setFindAequivalent(Boolean findAequivalent) {
		this.findAequivalent = findAequivalent;
	}

	public Boolean getGetInAndOut() {
		return getInAndOut;
	}

	public void setGetInAndOut(Boolean getInAndOut) {
		this.getInAndOut = getInAndOut;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Expose
	private List<HCILocation> locL = new ArrayList<HCILocation>();
	/**
	 * type and the three Boolean flags have no initializer, so they start null and Gson leaves
	 * them out by default until set.
	 */
	@Expose
	private HCILocGraphType type;
	@Expose
	private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
	@Expose
	private Boolean getPasslist;
	@Expose
	private Boolean findAequivalent;
	@Expose
	private Boolean getInAndOut;
	@Expose
	private String date;
}
