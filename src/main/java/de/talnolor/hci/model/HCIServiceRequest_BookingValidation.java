/*
 * Carries one HCIBookingResult; @Since(1.11) makes Gson skip this class when it is configured with
 * a lower version.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

@Since(1.11)
public class HCIServiceRequest_BookingValidation {

   @Expose
   private HCIBookingResult obj;

   public HCIBookingResult getObj() {
      return this.obj;
   }

   public void setObj(HCIBookingResult val) {
      this.obj = val;
   }
}
