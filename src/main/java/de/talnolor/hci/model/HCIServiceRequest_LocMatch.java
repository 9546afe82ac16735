/*
 * Holds a LocMatch request's input, data source and country as @Expose fields of a bean extending
 * HCIServiceRequest. Accessors assign and return fields directly.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

/* Model for service type LocMatch. */
@SuppressWarnings("all")
public class HCIServiceRequest_LocMatch extends HCIServiceRequest {
	public HCILocationInput getInput() {
		return input;
	}

	public void setInput(HCILocationInput input) {
		this.input = input;
	}

	public HCILocMatchDataSource getDts() {
		return dts;
	}

	public void setDts(HCILocMatchDataSource dts) {
		this.dts = dts;
	}

	public String getCntry() {
		return cntry;
	}

	public void setCntry(String cntry) {
		this.cntry = cntry;
	}

	@Expose
	private HCILocationInput input;
	@Expose
	@Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
	@DefaultValue("GS")
	private HCILocMatchDataSource dts = HCILocMatchDataSource.GS;
	@Expose
	@Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
	private String cntry;
}
