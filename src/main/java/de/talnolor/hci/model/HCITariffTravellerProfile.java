/*
 * One traveller in a tariff request: a profile type plus age and redtnCard, each with a non-null
 * default.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

public class HCITariffTravellerProfile {

    /**
     * Defaults to E, so a profile that never sets a type reads as E.
     */
    @Expose
    private HCITariffTravellerProfileType type = HCITariffTravellerProfileType.E;
    @DefaultValue("0")
    @Expose
    private Integer age = 0;
    @DefaultValue("0")
    @Expose
    private Integer redtnCard = 0;

    public HCITariffTravellerProfileType getType() {
        return type;
    }

    public void setType(HCITariffTravellerProfileType type) {
        this.type = type;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getRedtnCard() {
        return redtnCard;
    }

    public void setRedtnCard(Integer redtnCard) {
        this.redtnCard = redtnCard;
    }
}
