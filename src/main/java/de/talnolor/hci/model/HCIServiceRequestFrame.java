/*
 * Wraps one service call for Gson: an id, the method enum, a config object and the request body.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

public class HCIServiceRequestFrame {

   @Expose
   private HCIRequestConfig cfg;
   @Expose
   private String id;
   @Expose
   private HCIServiceMethod meth;
   /**
    * Typed as Object, so Gson writes it by its runtime class; reading it back yields Gson's
    * generic maps and lists, not a typed request.
    */
   @Expose
   private Object req;

   public String getId() {
      return this.id;
   }

   public void setId(String val) {
      this.id = val;
   }

   public HCIServiceMethod getMeth() {
      return this.meth;
   }

   public void setMeth(HCIServiceMethod val) {
      this.meth = val;
   }

   public Object getReq() {
      return this.req;
   }

   public void setReq(Object val) {
      this.req = val;
   }

   public HCIRequestConfig getCfg() {
      return this.cfg;
   }

   public void setCfg(HCIRequestConfig val) {
      this.cfg = val;
   }
}
