/*
 * Carries a train composition record for Gson: two integer fields, a url field tagged with the
 * project's own @Extension annotation, and a list of integers.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCITrainComposition {

	@Expose
	private Integer tcpdX;
	@Expose
	private Integer tctcX;
	@Expose
	@Extension("DIMIS.1")
	private String url;
	/**
	 * Starts as an empty list, so getTcocX returns a list when the key is absent. The getter hands
	 * out this same list, so a caller's changes alter the record.
	 */
	@Expose
	private List<Integer> tcocX = new ArrayList<>();

	public Integer getTctcX() {
		return tctcX;
	}

	public void setTctcX(Integer tctcX) {
		this.tctcX = tctcX;
	}

	public Integer getTcpdX() {
		return tcpdX;
	}

	public void setTcpdX(Integer tcpdX) {
		this.tcpdX = tcpdX;
	}

	public List<Integer> getTcocX() {
		return tcocX;
	}

	public void setTcocX(List<Integer> tcocX) {
		this.tcocX = tcocX;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
