package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Since;

/**
 * Holds a single HCIBookingResult and does not extend HCIServiceResult.
 */
@Since(1.11)
public class HCIServiceResult_BookingData {

    @Expose
    private HCIBookingResult data;

    public HCIBookingResult getData() {
        return data;
    }

    public void setData(HCIBookingResult data) {
        this.data = data;
    }
}
