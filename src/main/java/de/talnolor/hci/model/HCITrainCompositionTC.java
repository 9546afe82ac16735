/*
 * Gson bean combining a direction, a Boolean, a validity code and two lists. Its enum fields are
 * read through their @SerializedName codes, so a d value of "A" becomes
 * HCITrainCompositionDirection.A and a v value of "B" becomes HCITrainCompositionValidity.B.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

@Since(1.11)
public class HCITrainCompositionTC {

	@Expose
	private HCITrainCompositionDirection d;
	@Expose
	private Boolean r;
	@Expose
	private HCITrainCompositionValidity v;
	/**
	 * The JSON key is GR while the Java field is gR, so the annotation, not the field name, must
	 * match the payload. Like t, this list starts empty and is returned without copying.
	 */
	@Expose
	@SerializedName("GR")
	private List<HCITrainCompositionGR> gR = new ArrayList<>();
	@Expose
	@SerializedName("T")
	private List<HCITrainCompositionT> t = new ArrayList<>();

	public HCITrainCompositionDirection getD() {
		return d;
	}

	public void setD(HCITrainCompositionDirection d) {
		this.d = d;
	}

	public Boolean getR() {
		return r;
	}

	public void setR(Boolean r) {
		this.r = r;
	}

	public HCITrainCompositionValidity getV() {
		return v;
	}

	public void setV(HCITrainCompositionValidity v) {
		this.v = v;
	}

	public List<HCITrainCompositionGR> getGR() {
		return gR;
	}

	public void setGR(List<HCITrainCompositionGR> gR) {
		this.gR = gR;
	}

	public List<HCITrainCompositionT> getT() {
		return t;
	}

	public void setT(List<HCITrainCompositionT> t) {
		this.t = t;
	}

}
