/*
 * Holds four JourneyTree request parameters as @Expose fields with plain accessors and no
 * initializers or superclass. A new instance therefore has every field null and, under Gson's
 * default settings, serializes to an empty object until fields are set.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/* Model for service type JourneyTree. */
@SuppressWarnings("all")
public class HCIServiceRequest_JourneyTree {
	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public Boolean getGetParent() {
		return getParent;
	}

	public void setGetParent(Boolean getParent) {
		this.getParent = getParent;
	}

	public Integer getGetChilds() {
		return getChilds;
	}

	public void setGetChilds(Integer getChilds) {
		this.getChilds = getChilds;
	}

	public Boolean getGetHIM() {
		return getHIM;
	}

	public void setGetHIM(Boolean getHIM) {
		this.getHIM = getHIM;
	}

	@Expose
	private String pid;
	@Expose
	private Boolean getParent;
	@Expose
	private Integer getChilds;
	@Expose
	private Boolean getHIM;

}
