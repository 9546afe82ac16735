/*
 * Holds the parameters of a JourneyGeoPos request as a mutable bean extending HCIServiceRequest,
 * for Gson serialization. Each field carries @Expose, so a Gson instance built to honor that
 * annotation writes it under its own field name. Getters and setters read and replace fields
 * directly, with no checks or copying, so fields can be set in any order.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/* Model for service type JourneyGeoPos. */
@SuppressWarnings("all")
public class HCIServiceRequest_JourneyGeoPos extends HCIServiceRequest {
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

	/**
	 * Returns the list object itself, so adding filters through it changes what this request
	 * serializes.
	 */
	public List<HCIJourneyFilter> getJnyFltrL() {
		return jnyFltrL;
	}

	/**
	 * Stores the given reference; passing null discards the initial empty list, and Gson with
	 * default settings then leaves jnyFltrL out of the JSON.
	 */
	public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
		this.jnyFltrL = jnyFltrL;
	}

	public Integer getMaxJny() {
		return maxJny;
	}

	public void setMaxJny(Integer maxJny) {
		this.maxJny = maxJny;
	}

	public Integer getPerSize() {
		return perSize;
	}

	public void setPerSize(Integer perSize) {
		this.perSize = perSize;
	}

	public Integer getPerStep() {
		return perStep;
	}

	public void setPerStep(Integer perStep) {
		this.perStep = perStep;
	}

	public HCIJourneyTrainPosMode getTrainPosMode() {
		return trainPosMode;
	}

	public void setTrainPosMode(HCIJourneyTrainPosMode trainPosMode) {
		this.trainPosMode = trainPosMode;
	}

	public Boolean getOnlyRT() {
		return onlyRT;
	}

	public void setOnlyRT(Boolean onlyRT) {
		this.onlyRT = onlyRT;
	}

	public Boolean getAgeOfReport() {
		return ageOfReport;
	}

	public void setAgeOfReport(Boolean ageOfReport) {
		this.ageOfReport = ageOfReport;
	}

	public Boolean getRtMsgStatus() {
		return rtMsgStatus;
	}

	public void setRtMsgStatus(Boolean rtMsgStatus) {
		this.rtMsgStatus = rtMsgStatus;
	}

	public Boolean getGetUnmatched() {
		return getUnmatched;
	}

	public void setGetUnmatched(Boolean getUnmatched) {
		this.getUnmatched = getUnmatched;
	}

	/**
	 * rect and ring start null; Gson omits null fields by default, so only the ones that have been
	 * set appear in the output.
	 */
	@Expose
	private HCIGeoRect rect;
	@Expose
	private HCIGeoRing ring;
	@Expose
	private String date;
	@Expose
	private String time;
	@Expose
	private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
	@Expose
	@DefaultValue("1000")
	private Integer maxJny = 1000;
	@Expose
	@DefaultValue("0")
	private Integer perSize = 0;
	@Expose
	@DefaultValue("5000")
	private Integer perStep = 5000;
	@Expose
	@DefaultValue("CALC_ONLY")
	private HCIJourneyTrainPosMode trainPosMode = HCIJourneyTrainPosMode.CALC_ONLY;
	@Expose
	@DefaultValue("false")
	private Boolean onlyRT = false;
	@Expose
	@DefaultValue("false")
	private Boolean ageOfReport = false;
	@Expose
	@DefaultValue("true")
	private Boolean rtMsgStatus = true;
	@Expose
	private Boolean getUnmatched = false;
}
