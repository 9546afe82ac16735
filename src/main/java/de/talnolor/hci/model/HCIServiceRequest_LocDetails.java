/*
 * Holds the parameters of a LocDetails request as a bean extending HCIServiceRequest, serialized
 * through its @Expose fields. Four boxed flags start true to match their @DefaultValue texts.
 * getInfoGrids is a primitive boolean exposed through Boolean accessors, and it carries extension
 * tags.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/* Model for service type LocDetails. */
@SuppressWarnings("all")
public class HCIServiceRequest_LocDetails extends HCIServiceRequest {
	/**
	 * Returns the live list, so locations added through it are serialized with the request; it
	 * starts empty, not null.
	 */
	public List<HCILocation> getLocL() {
		return locL;
	}

	public void setLocL(List<HCILocation> locL) {
		this.locL = locL;
	}

	public Boolean getGetAttributes() {
		return getAttributes;
	}

	public void setGetAttributes(Boolean getAttributes) {
		this.getAttributes = getAttributes;
	}

	public Boolean getGetIcons() {
		return getIcons;
	}

	public void setGetIcons(Boolean getIcons) {
		this.getIcons = getIcons;
	}

	public Boolean getGetInfotexts() {
		return getInfotexts;
	}

	public void setGetInfotexts(Boolean getInfotexts) {
		this.getInfotexts = getInfotexts;
	}

	public Boolean getGetProducts() {
		return getProducts;
	}

	public void setGetProducts(Boolean getProducts) {
		this.getProducts = getProducts;
	}

	public Boolean getGetInfoGrids() {
		return getInfoGrids;
	}

	/**
	 * The field is a primitive boolean, so the argument is unboxed: null throws
	 * NullPointerException, and the getter never returns null.
	 */
	public void setGetInfoGrids(Boolean getInfoGrids) {
		this.getInfoGrids = getInfoGrids;
	}

	@Expose
	private List<HCILocation> locL = new ArrayList<HCILocation>();
	@Expose
	@DefaultValue("true")
	private Boolean getAttributes = true;
	@Expose
	@DefaultValue("true")
	private Boolean getIcons = true;
	@Expose
	@DefaultValue("true")
	private Boolean getInfotexts = true;
	@Expose
	@DefaultValue("true")
	private Boolean getProducts = true;
	@Expose
	@Extension({"DB.R15.06.a", "DB.R15.12.a"})
	@DefaultValue("false")
	private boolean getInfoGrids;

}
