/*
 * Gson bean with four exposed fields whose JSON keys are c, n, p and T. @Since(1.11) makes a Gson
 * instance configured with a lower version skip this type.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

@Since(1.11)
public class HCITrainCompositionA {

	@Expose
	private String c;
	@Expose
	private Boolean n;
	@Expose
	private HCITrainCompositionPriority p;
	/**
	 * Initialized empty, so an instance whose JSON lacks the T key returns an empty list from
	 * getT.
	 */
	@Expose
	@SerializedName("T")
	private List<HCITrainCompositionT> t = new ArrayList<>();

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public Boolean getN() {
		return n;
	}

	public void setN(Boolean n) {
		this.n = n;
	}

	public HCITrainCompositionPriority getP() {
		return p;
	}

	public void setP(HCITrainCompositionPriority p) {
		this.p = p;
	}

	public List<HCITrainCompositionT> getT() {
		return t;
	}

	public void setT(List<HCITrainCompositionT> t) {
		this.t = t;
	}

}
