package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

/**
 * Station board request. A fresh object holds type DEP, sort PT, dur 0, per false, minDur -1,
 * stbFltrEquiv false, getPasslist false, getTrainComposition false and empty filter lists. All
 * other fields start as null.
 */
public class HCIServiceRequest_StationBoard extends HCIServiceRequest {

	public HCIServiceRequest_StationBoard() {
	}

	@Expose
	@DefaultValue("DEP")
	private HCIStationBoardType type = HCIStationBoardType.DEP;

	@Expose
	private HCILocation stbLoc;

	@Expose
	private HCILocation dirLoc;

	/**
	 * date, dateB, dateE and time are plain strings. No format check and no ordering between dateB
	 * and dateE is enforced here.
	 */
	@Expose
	private String date;

	@Expose
	private String dateB;

	@Expose
	private String dateE;

	@Expose
	private String time;

	/**
	 * dur starts at 0 and minDur at -1, so the two fields do not share a starting value.
	 */
	@Expose
	@DefaultValue("0")
	private Integer dur = 0;

	@Expose
	@DefaultValue("false")
	private Boolean per = false;

	/**
	 * maxJny has no initializer, so it starts as null.
	 */
	@Expose
	@DefaultValue("-1")
	private Integer maxJny;

    @Expose
    @DefaultValue("-1")
    private Integer minDur = -1;

    @Expose
    @DefaultValue("false")
    private Boolean stbFltrEquiv = false;

	/**
	 * Both filter lists start empty, so their getters return a non-null list until a setter stores
	 * null.
	 */
	@Expose
	private List<HCIJourneyFilter> jnyFltrL = new ArrayList<>();

	@Expose
	private List<HCILocationFilter> locFltrL = new ArrayList<>();

	@Expose
	@DefaultValue("PT")
	private HCIStationBoardSortType sort = HCIStationBoardSortType.PT;

	@Expose
	@DefaultValue("true")
	private Boolean getPasslist = false;

	@Expose
	@Since(1.11)
	private String qrCode;

	@Expose
	@Since(1.11)
	private Boolean getTrainComposition = false;

	/**
	 * @return The type
	 */
	public HCIStationBoardType getType() {
		return type;
	}

	/**
	 * @param type
	 *            The type
	 */
	public void setType(HCIStationBoardType type) {
		this.type = type;
	}

	/**
	 * @return The stbLoc
	 */
	public HCILocation getStbLoc() {
		return stbLoc;
	}

	/**
	 * @param stbLoc
	 *            The stbLoc
	 */
	public void setStbLoc(HCILocation stbLoc) {
		this.stbLoc = stbLoc;
	}

	/**
	 * @return The dirLoc
	 */
	public HCILocation getDirLoc() {
		return dirLoc;
	}

	/**
	 * @param dirLoc
	 *            The dirLoc
	 */
	public void setDirLoc(HCILocation dirLoc) {
		this.dirLoc = dirLoc;
	}

	/**
	 * @return The date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 *            The date
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return The dateB
	 */
	public String getDateB() {
		return dateB;
	}

	/**
	 * @param dateB
	 *            The dateB
	 */
	public void setDateB(String dateB) {
		this.dateB = dateB;
	}

	/**
	 * @return The dateE
	 */
	public String getDateE() {
		return dateE;
	}

	/**
	 * @param dateE
	 *            The dateE
	 */
	public void setDateE(String dateE) {
		this.dateE = dateE;
	}

	/**
	 * @return The time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time
	 *            The time
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return The dur
	 */
	public Integer getDur() {
		return dur;
	}

	/**
	 * @param dur
	 *            The dur
	 */
	public void setDur(Integer dur) {
		// Stores any value as given, including null or a negative number; no range is checked.
		this.dur = dur;
	}

	/**
	 * @return The per
	 */
	public Boolean getPer() {
		return per;
	}

	/**
	 * @param per
	 *            The per
	 */
	public void setPer(Boolean per) {
		this.per = per;
	}

	/**
	 * @return The maxJny
	 */
	public Integer getMaxJny() {
		return maxJny;
	}

	/**
	 * @param maxJny
	 *            The maxJny
	 */
	public void setMaxJny(Integer maxJny) {
		this.maxJny = maxJny;
	}

    /**
     * @return The minDur
     */
    public Integer getMinDur() {
        return minDur;
    }

    /**
     * @param minDur
     *            The minDur
     */
    public void setMinDur(Integer minDur) {
        this.minDur = minDur;
    }

    /**
     * @return The stbFltrEquiv
     */
    public Boolean getStbFltrEquiv() {
        return stbFltrEquiv;
    }

    /**
     * @param stbFltrEquiv
     *            The stbFltrEquiv
     */
    public void setStbFltrEquiv(Boolean stbFltrEquiv) {
        this.stbFltrEquiv = stbFltrEquiv;
    }

	/**
	 * @return The jnyFltrL
	 */
	public List<HCIJourneyFilter> getJnyFltrL() {
		// Returns the live list; filters added through it become part of this request.
		return jnyFltrL;
	}

	/**
	 * @param jnyFltrL
	 *            The jnyFltrL
	 */
	public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
		// Stores the caller's list by reference, with no copy made. Null replaces the empty
		// default.
		this.jnyFltrL = jnyFltrL;
	}

	/**
	 * @return The locFltrL
	 */
	public List<HCILocationFilter> getLocFltrL() {
		return locFltrL;
	}

	/**
	 * @param locFltrL
	 *            The locFltrL
	 */
	public void setLocFltrL(List<HCILocationFilter> locFltrL) {
		this.locFltrL = locFltrL;
	}

	/**
	 * @return The sort
	 */
	public HCIStationBoardSortType getSort() {
		return sort;
	}

	/**
	 * @param sort
	 *            The sort
	 */
	public void setSort(HCIStationBoardSortType sort) {
		this.sort = sort;
	}

	/**
	 * @return The getPasslist
	 */
	public Boolean getGetPasslist() {
		return getPasslist;
	}

	/**
	 * @param getPasslist
	 *            The getPasslist
	 */
	public void setGetPasslist(Boolean getPasslist) {
		this.getPasslist = getPasslist;
	}

	/**
	 * @return The qrCode
	 */
	public String getQrCode()
	{
		return qrCode;
	}

	/**
	 * @param qrCode
	 *            The qrCode
	 */
	public void setQrCode(String qrCode)
	{
		this.qrCode = qrCode;
	}

	/**
	 * @return The getTrainComposition
	 */
	public Boolean getGetTrainComposition()
	{
		return getTrainComposition;
	}

	/**
	 * @param getTrainComposition
	 *            The getTrainComposition
	 */
	public void setGetTrainComposition(Boolean getTrainComposition)
	{
		this.getTrainComposition = getTrainComposition;
	}
}
