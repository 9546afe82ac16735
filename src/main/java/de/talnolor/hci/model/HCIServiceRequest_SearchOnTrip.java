package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

/**
 * Search-on-trip request; its fields are added to those inherited from
 * HCIServiceRequest_ConnectionData. ctxRecon and jid are both optional references, and nothing
 * here requires either one to be set.
 */
public class HCIServiceRequest_SearchOnTrip extends HCIServiceRequest_ConnectionData {

	@Expose
	private String ctxRecon;

	@Expose
	private String jid;

	@Expose
	@Extension({ "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a" })
	private Boolean liveSearch;

	/**
	 * Starts as RC, so a request built without setSotMode still carries a mode. setSotMode(null)
	 * clears it.
	 */
	@Expose
	private HCISearchOnTripMode sotMode = HCISearchOnTripMode.RC;

	@Expose
	private HCILocationData locData;

	@Expose
	@DefaultValue("0")
	private Integer cRFRA = 0;

	@Expose
	@DefaultValue("0")
	private Integer cNRA = 0;

	@Expose
	@DefaultValue("0")
	private Integer cNUH = 0;

	@Expose
	@DefaultValue("0")
	private Integer cNVOR = 0;

	@Expose
	@DefaultValue("0")
	private Integer cNUMH = 0;

	@Expose
	@DefaultValue("0")
	private Integer cFGZ = 0;

	@Expose
	@DefaultValue("0")
	private Integer cFLZ = 0;

	@Expose
	@DefaultValue("0")
	private Integer cOFFERR = 0;

	@Expose
	@DefaultValue("0")
	private Integer cVLKURZ = 0;

	@Expose
	@DefaultValue("0")
	private Integer cVLMITTEL = 0;

	/**
	 * @return The ctxRecon
	 */
	public String getCtxRecon() {
		return ctxRecon;
	}

	/**
	 * @param ctxRecon
	 *            The ctxRecon
	 */
	public void setCtxRecon(String ctxRecon) {
		this.ctxRecon = ctxRecon;
	}

	/**
	 * @return The jid
	 */
	public String getJid() {
		return jid;
	}

	/**
	 * @param jid
	 *            The jid
	 */
	public void setJid(String jid) {
		this.jid = jid;
	}

	/**
	 * @return The sotMode
	 */
	public HCISearchOnTripMode getSotMode() {
		return sotMode;
	}

	/**
	 * @param sotMode
	 *            The sotMode
	 */
	public void setSotMode(HCISearchOnTripMode sotMode) {
		this.sotMode = sotMode;
	}

	/**
	 * @return The locData
	 */
	public HCILocationData getLocData() {
		return locData;
	}

	/**
	 * @param locData
	 *            The locData
	 */
	public void setLocData(HCILocationData locData) {
		this.locData = locData;
	}

	/**
	 * @return The cRFRA
	 */
	public Integer getCRFRA() {
		return cRFRA;
	}

	/**
	 * @param cRFRA
	 *            The cRFRA
	 */
	public void setCRFRA(Integer cRFRA) {
		// Accepts null and any int. Unboxing the getter's result after a null was stored throws
		// NullPointerException.
		this.cRFRA = cRFRA;
	}

	/**
	 * @return The cNRA
	 */
	public Integer getCNRA() {
		return cNRA;
	}

	/**
	 * @param cNRA
	 *            The cNRA
	 */
	public void setCNRA(Integer cNRA) {
		this.cNRA = cNRA;
	}

	/**
	 * @return The cNUH
	 */
	public Integer getCNUH() {
		return cNUH;
	}

	/**
	 * @param cNUH
	 *            The cNUH
	 */
	public void setCNUH(Integer cNUH) {
		this.cNUH = cNUH;
	}

	/**
	 * @return The cNVOR
	 */
	public Integer getCNVOR() {
		return cNVOR;
	}

	/**
	 * @param cNVOR
	 *            The cNVOR
	 */
	public void setCNVOR(Integer cNVOR) {
		this.cNVOR = cNVOR;
	}

	/**
	 * @return The cNUMH
	 */
	public Integer getCNUMH() {
		return cNUMH;
	}

	/**
	 * @param cNUMH
	 *            The cNUMH
	 */
	public void setCNUMH(Integer cNUMH) {
		this.cNUMH = cNUMH;
	}

	/**
	 * @return The cFGZ
	 */
	public Integer getCFGZ() {
		return cFGZ;
	}

	/**
	 * @param cFGZ
	 *            The cFGZ
	 */
	public void setCFGZ(Integer cFGZ) {
		this.cFGZ = cFGZ;
	}

	/**
	 * @return The cFLZ
	 */
	public Integer getCFLZ() {
		return cFLZ;
	}

	/**
	 * @param cFLZ
	 *            The cFLZ
	 */
	public void setCFLZ(Integer cFLZ) {
		this.cFLZ = cFLZ;
	}

	/**
	 * @return The cOFFERR
	 */
	public Integer getCOFFERR() {
		return cOFFERR;
	}

	/**
	 * @param cOFFERR
	 *            The cOFFERR
	 */
	public void setCOFFERR(Integer cOFFERR) {
		this.cOFFERR = cOFFERR;
	}

	/**
	 * @return The cVLKURZ
	 */
	public Integer getCVLKURZ() {
		return cVLKURZ;
	}

	/**
	 * @param cVLKURZ
	 *            The cVLKURZ
	 */
	public void setCVLKURZ(Integer cVLKURZ) {
		this.cVLKURZ = cVLKURZ;
	}

	/**
	 * @return The cVLMITTEL
	 */
	public Integer getCVLMITTEL() {
		return cVLMITTEL;
	}

	/**
	 * @param cVLMITTEL
	 *            The cVLMITTEL
	 */
	public void setCVLMITTEL(Integer cVLMITTEL) {
		this.cVLMITTEL = cVLMITTEL;
	}

	/**
	 * @return The liveSearch
	 */
	public Boolean getLiveSearch() {
		return liveSearch;
	}

	/**
	 * @param liveSearch
	 *            The liveSearch
	 */
	public void setLiveSearch(Boolean liveSearch) {
		this.liveSearch = liveSearch;
	}

}
