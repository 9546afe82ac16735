/*
 * Gson bean with a string g, a Boolean r and an integer tcgX, each exposed under its field name.
 * Gson instances configured for a version below 1.11 ignore it.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

@Since(1.11)
public class HCITrainCompositionGR {

	@Expose
	private String g;
	@Expose
	private Boolean r;
	@Expose
	private Integer tcgX;

	public String getG() {
		return g;
	}

	public void setG(String g) {
		this.g = g;
	}

	public Boolean getR() {
		return r;
	}

	public void setR(Boolean r) {
		this.r = r;
	}

	public Integer getTcgX() {
		return tcgX;
	}

	public void setTcgX(Integer tcgX) {
		this.tcgX = tcgX;
	}

}
