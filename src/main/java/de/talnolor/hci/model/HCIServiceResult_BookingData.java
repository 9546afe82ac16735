/*
 * Wraps one HCIBookingResult in its data field; with @Since(1.11) on the class, a Gson instance
 * set below 1.11 ignores this type entirely.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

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
