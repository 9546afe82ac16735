/*
 * Holds the parameters of a LocGeoPos request as a bean extending HCIServiceRequest, serialized
 * through its @Expose fields. The filter list starts empty, getPOIs and getStops start true, and
 * maxLoc starts at 1000, each matching its @DefaultValue. Accessors assign fields directly with no
 * checks.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/* Model for service type LocGeoPos. */
@SuppressWarnings("all")
public class HCIServiceRequest_LocGeoPos extends HCIServiceRequest {
	public HCIGeoRect getRect() {
		return rect;
	}

	public void setRect(HCIGeoRect rect) {
		this.rect = rect;
	}

	public HCIGeoRing getRing() {
		return ring;
	}

	public void setRing(HCIGeoRing ring) {
		this.ring = ring;
	}

	public Integer getMaxLoc() {
		return maxLoc;
	}

	public void setMaxLoc(Integer maxLoc) {
		this.maxLoc = maxLoc;
	}

	/**
	 * Returns the list object itself, so filters added through it become part of this request.
	 */
	public List<HCILocationFilter> getLocFltrL() {
		return locFltrL;
	}

	public void setLocFltrL(List<HCILocationFilter> locFltrL) {
		this.locFltrL = locFltrL;
	}

	public Boolean getGetPOIs() {
		return getPOIs;
	}

	public void setGetPOIs(Boolean getPOIs) {
		this.getPOIs = getPOIs;
	}

	public Boolean getGetStops() {
		return getStops;
	}

	public void setGetStops(Boolean getStops) {
		this.getStops = getStops;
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

	public Integer getPeriod() {
		return period;
	}

	public void setPeriod(Integer period) {
		this.period = period;
	}

	public Integer getZoom() {
		return zoom;
	}

	public void setZoom(Integer zoom) {
		this.zoom = zoom;
	}

	/**
	 * rect and ring start null; with Gson's default settings a null field is omitted, so only the
	 * ones that have been set are sent.
	 */
	@Expose
	private HCIGeoRect rect;
	@Expose
	private HCIGeoRing ring;
	/* Search for POIs & Stops by default. Checkout getPOIs/getStops for details. */

	@Expose
	private List<HCILocationFilter> locFltrL = new ArrayList<HCILocationFilter>();
	@Expose
	@DefaultValue("true")
	private Boolean getPOIs = true;
	@Expose
	@DefaultValue("true")
	private Boolean getStops = true;
	@Expose
	@DefaultValue("1000")
	private Integer maxLoc = 1000;

	/**
	 * date, time and period carry the two extension tags listed with them, and zoom carries only
	 * the second. All four start null and are left out of default Gson output until set.
	 */
	@Expose
	@Extension({"VAO.1", "VAO.2"})
	private String date;
	@Expose
	@Extension({"VAO.1", "VAO.2"})
	private String time;
	@Expose
	@Extension({"VAO.1", "VAO.2"})
	private Integer period;
	@Expose
	@Extension("VAO.2")
	private Integer zoom;

}
