/*
 * Holds three strings and two integers that Gson maps to and from JSON, with plain getters and
 * setters and no checks on the values.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

public class HCIServiceDays {

   @Expose
   private String sDaysB;
   @Expose
   private String sDaysI;
   @Expose
   private String sDaysR;
   @DefaultValue("-1")
   @Expose
   private Integer fLocX = -1;
   @DefaultValue("-1")
   @Expose
   private Integer tLocX = -1;

   public String getSDaysR() {
      return this.sDaysR;
   }

   public void setSDaysR(String val) {
      this.sDaysR = val;
   }

   public String getSDaysI() {
      return this.sDaysI;
   }

   public void setSDaysI(String val) {
      this.sDaysI = val;
   }

   public String getSDaysB() {
      return this.sDaysB;
   }

   public void setSDaysB(String val) {
      this.sDaysB = val;
   }

   public Integer getFLocX() {
      return this.fLocX;
   }

   public void setFLocX(Integer val) {
      this.fLocX = val;
   }

   public Integer getTLocX() {
      return this.tLocX;
   }

   public void setTLocX(Integer val) {
      this.tLocX = val;
   }
}
