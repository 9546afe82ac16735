/*
 * Gson bean with a string, a Boolean, two integer fields and two lists keyed C and T in JSON. Gson
 * instances configured with a version below 1.11 skip this type.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

@Since(1.11)
public class HCITrainCompositionG {

	@Expose
	private String i;
	@Expose
	private Boolean r;
	@Expose
	private Integer fc;
	@Expose
	private Integer lc;
	/**
	 * Both lists start empty, and the getters return the stored list itself. Adding to the result
	 * of getC() or getT() therefore changes this object, and a JSON payload that omits either key
	 * leaves an empty list rather than null.
	 */
	@Expose
	@SerializedName("C")
	private List<HCITrainCompositionC> c = new ArrayList<>();
	@Expose
	@SerializedName("T")
	private List<HCITrainCompositionT> t = new ArrayList<>();

	public String getI() {
		return i;
	}

	public void setI(String i) {
		this.i = i;
	}

	public Boolean getR() {
		return r;
	}

	public void setR(Boolean r) {
		this.r = r;
	}

	public Integer getFc() {
		return fc;
	}

	public void setFc(Integer fc) {
		this.fc = fc;
	}

	public Integer getLc() {
		return lc;
	}

	public void setLc(Integer lc) {
		this.lc = lc;
	}

	public List<HCITrainCompositionC> getC() {
		return c;
	}

	public void setC(List<HCITrainCompositionC> c) {
		this.c = c;
	}

	public List<HCITrainCompositionT> getT() {
		return t;
	}

	public void setT(List<HCITrainCompositionT> t) {
		this.t = t;
	}

}
