/*
 * Holds the parameters of a LocGeoReach request as a bean extending HCIServiceRequest, serialized
 * through its @Expose fields. Accessors assign and return fields directly, and defaults come from
 * field initializers.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/* Model for service type LocGeoReach. */
@SuppressWarnings("all")
public class HCIServiceRequest_LocGeoReach extends HCIServiceRequest {
	public HCILocation getLoc() {
		return loc;
	}

	public void setLoc(HCILocation loc) {
		this.loc = loc;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Boolean getFrwd() {
		return frwd;
	}

	public void setFrwd(Boolean frwd) {
		this.frwd = frwd;
	}

	public Integer getMaxChg() {
		return maxChg;
	}

	public void setMaxChg(Integer maxChg) {
		this.maxChg = maxChg;
	}

	public Integer getMaxDur() {
		return maxDur;
	}

	public void setMaxDur(Integer maxDur) {
		this.maxDur = maxDur;
	}

	/**
	 * Returns the live list, so filters added through it are serialized; it starts empty.
	 */
	public List<HCIJourneyFilter> getJnyFltrL() {
		return jnyFltrL;
	}

	public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
		this.jnyFltrL = jnyFltrL;
	}

	@Expose
	private HCILocation loc;
	@Expose
	private String date;
	@Expose
	private String time;
	@Expose
	@DefaultValue("true")
	private Boolean frwd = true;
	@Expose
	@DefaultValue("1")
	private Integer maxChg = 1;
	@Expose
	@DefaultValue("60")
	private Integer maxDur = 60;
	@Expose
	private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
}
