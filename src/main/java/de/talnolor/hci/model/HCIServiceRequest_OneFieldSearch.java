/*
 * Holds OneFieldSearch request parameters as @Expose fields for Gson, with plain accessors and no
 * superclass. Only the type list is initialized; everything else starts null.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/* Model for service type OneFieldSearch. */
@SuppressWarnings("all")
public class HCIServiceRequest_OneFieldSearch {
	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public HCICoord getPos() {
		return pos;
	}

	public void setPos(HCICoord pos) {
		this.pos = pos;
	}

	/**
	 * maxLoc has no initializer, so it is null and omitted from default Gson output until set.
	 */
	public Integer getMaxLoc() {
		return maxLoc;
	}

	public void setMaxLoc(Integer maxLoc) {
		this.maxLoc = maxLoc;
	}

	/**
	 * Returns the live list, so entries added through it are serialized; it starts empty, not
	 * null.
	 */
	public List<HCIOneFieldSearchRequestType> getType() {
		return type;
	}

	public void setType(List<HCIOneFieldSearchRequestType> type) {
		this.type = type;
	}

	public Boolean getIgnoreLang() {
		return ignoreLang;
	}

	public void setIgnoreLang(Boolean ignoreLang) {
		this.ignoreLang = ignoreLang;
	}

	@Expose
	private String input;
	@Expose
	private HCICoord pos;
	@Expose
	private Integer maxLoc;
	@Expose
	private List<HCIOneFieldSearchRequestType> type = new ArrayList<HCIOneFieldSearchRequestType>();
	@Expose
	private Boolean ignoreLang;
}
