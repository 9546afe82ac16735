/*
 * Holds a set of string, integer and enum values that Gson reads from and writes to JSON, with one
 * getter and one setter per field and no logic beyond plain assignment. Each field carries the
 * same @Extension list and @Expose, so a Gson built to honour @Expose includes all of them. The
 * numeric and enum fields start at a value that @DefaultValue repeats, while the string fields
 * start as null. The two enum fields use HCISOTMode and HCISOTRequestMode, whose @SerializedName
 * strings decide the JSON text.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCISOTContext {

   @Extension(value={"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
   @Expose
   private String calcDate;
   @Extension(value={"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
   @Expose
   private String calcTime;
   @Extension(value={"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
   @Expose
   private String jid;
   @Extension(value={"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
   @Expose
   private String masterCon;
   @Extension(value={"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
   @Expose
   private String tName;
   @Extension(value={"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
   @DefaultValue("-1")
   @Expose
   private Integer cnLocX = -1;
   @Extension(value={"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
   @DefaultValue("-1")
   @Expose
   private Integer ctLocX = -1;
   /**
    * The two Sect fields start at 0 rather than the -1 used by the LocX fields, so the two groups
    * cannot be tested against the same sentinel.
    */
   @Extension(value={"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
   @DefaultValue("0")
   @Expose
   private Integer ctSectX = 0;
   @Extension(value={"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
   @DefaultValue("UNKNOWN")
   @Expose
   private HCISOTMode locMode = HCISOTMode.UNKNOWN;
   /**
    * Starts at HCISOTMode.UNKNOWN, never null, until a setter or JSON input replaces it.
    */
   @Extension(value={"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
   @DefaultValue("-1")
   @Expose
   private Integer pLocX = -1;
   @Extension(value={"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
   @DefaultValue("UNKNOWN")
   @Expose
   private HCISOTRequestMode reqMode = HCISOTRequestMode.UNKNOWN;
   @Extension(value={"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
   @DefaultValue("0")
   @Expose
   private Integer sectX = 0;

   /**
    * Returns the boxed Integer as stored; after setCnLocX(null) it returns null, and unboxing that
    * into an int throws NullPointerException.
    */
   public Integer getCnLocX() {
      return this.cnLocX;
   }

   public void setCnLocX(Integer val) {
      this.cnLocX = val;
   }

   public String getCalcDate() {
      return this.calcDate;
   }

   public void setCalcDate(String val) {
      this.calcDate = val;
   }

   public Integer getCtLocX() {
      return this.ctLocX;
   }

   public void setCtLocX(Integer val) {
      this.ctLocX = val;
   }

   public Integer getCtSectX() {
      return this.ctSectX;
   }

   public void setCtSectX(Integer val) {
      this.ctSectX = val;
   }

   public String getJid() {
      return this.jid;
   }

   public void setJid(String val) {
      this.jid = val;
   }

   public HCISOTMode getLocMode() {
      return this.locMode;
   }

   public void setLocMode(HCISOTMode val) {
      this.locMode = val;
   }

   public Integer getPLocX() {
      return this.pLocX;
   }

   public void setPLocX(Integer val) {
      this.pLocX = val;
   }

   public HCISOTRequestMode getReqMode() {
      return this.reqMode;
   }

   public void setReqMode(HCISOTRequestMode val) {
      this.reqMode = val;
   }

   public Integer getSectX() {
      return this.sectX;
   }

   public void setSectX(Integer val) {
      this.sectX = val;
   }

   public String getMasterCon() {
      return this.masterCon;
   }

   public void setMasterCon(String val) {
      this.masterCon = val;
   }

   public String getCalcTime() {
      return this.calcTime;
   }

   public void setCalcTime(String val) {
      this.calcTime = val;
   }

   public String getTName() {
      return this.tName;
   }

   public void setTName(String val) {
      this.tName = val;
   }
}
