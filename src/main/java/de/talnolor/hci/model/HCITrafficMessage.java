/*
 * Holds one traffic message as a Gson-mapped bean with five exposed fields and plain accessors.
 * Three of the fields start non-null, so a new instance already has an avoided flag, an id and a
 * type.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

public class HCITrafficMessage {

	@Expose
	@DefaultValue("false")
	private Boolean avoided = false;
	/**
	 * The initializer -1 matches the annotation's default string. Gson runs this initializer
	 * through the implicit no-argument constructor, so a message without a tmid key reads -1.
	 */
	@Expose
	@DefaultValue("-1")
	private Integer tmid = -1;
	@Expose
	@DefaultValue("U")
	private HCITrafficMessageType type = HCITrafficMessageType.U;
	@Expose
	private String name;
	@Expose
	private String desc;

	public Boolean getAvoided() {
		return avoided;
	}

	public void setAvoided(Boolean avoided) {
		this.avoided = avoided;
	}

	public Integer getTmid() {
		return tmid;
	}

	public void setTmid(Integer tmid) {
		this.tmid = tmid;
	}

	public HCITrafficMessageType getType() {
		return type;
	}

	public void setType(HCITrafficMessageType type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
