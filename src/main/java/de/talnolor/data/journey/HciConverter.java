/*
 * Static helpers that convert HCI response model objects into the app's data types, plus a few
 * conversions back to HCI formats. The message and SOT methods resolve index fields such as icoX,
 * fLocX, tLocX, remX and the SOT location indexes against the lists in a shared HCICommon, where
 * -1 means "not set". The message methods then pass the resolved values to a MessageBuilder. The
 * date and time helpers convert between DateTime and HCI's compact digit strings; on parse
 * failures they log and return -1 or a default-constructed DateTime. createValidity joins the
 * parsed dates, the service-day text and an expanded bitmap into a ConnectionKey.
 */
package de.talnolor.data.journey;

import android.util.Log;

import de.talnolor.data.DateTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;
import de.talnolor.data.SotInfo;
import de.talnolor.data.impl.MessageBuilder;
import de.talnolor.data.impl.ConnectionKeyImpl;
import de.talnolor.data.impl.SotInfoImpl;
import de.talnolor.hci.convert.LocationConverter;
import de.talnolor.hci.model.HCIColor;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIHimMessage;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIRTMode;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCISOTContext;
import de.talnolor.hci.model.HCIServiceDays;
import de.talnolor.hci.model.HCITrafficMessage;

import java.util.List;
import java.util.Calendar;
import java.util.Locale;

public class HciConverter
{

  /**
   * Every index other than -1 must be a valid position in the icoL or locL of the same common. The
   * icon falls back to "him" when icoX is -1 or the referenced icon has no resource.
   */
  public static Message2 createHimMessage(HCIHimMessage ghsm, HCICommon common, boolean forDest)
  {
    Message2 mess = null;
    Location2 sLoc2 = null, eLoc2 = null;
    List<HCIIcon> icoL = common.getIcoL();
    List<HCILocation> locL = common.getLocL();

    // Inactive messages produce no Message2, and the method returns null for them, so callers must
    // handle null.
    if (ghsm.getAct())
    {
      String ico = null;
      if ((ghsm.getIcoX().intValue() != -1)
          && (icoL.get(ghsm.getIcoX().intValue()).getRes() != null))
        ico = icoL.get(ghsm.getIcoX().intValue()).getRes();
      else ico = "him";

      // The from and to locations are converted independently, so either may stay null and is
      // handed to setLocations as null.
      LocationConverter locCon = new LocationConverter();
      if (ghsm.getFLocX().intValue() != -1)
      {
        HCILocation tmpFk = locL.get(ghsm.getFLocX().intValue());
        sLoc2 = locCon.convert(tmpFk, common);
      }

      if (ghsm.getTLocX().intValue() != -1)
      {
        HCILocation tmpFk = locL.get(ghsm.getTLocX().intValue());
        eLoc2 = locCon.convert(tmpFk, common);
      }

      MessageBuilder builder = new MessageBuilder();
      builder.setId(ghsm.getHid()).setHead(ghsm.getHead())
          .setLead(ghsm.getLead()).setText(ghsm.getText()).setIcon(ico).setPriority(
              ghsm.getPrio().intValue()).setForDestination(forDest).setLocations(sLoc2, eLoc2);
      mess = builder.build();
    }

    return mess;
  }



  /**
   * Avoided messages yield null. Otherwise the message id is the tmid as a string, and the
   * category below is used as the icon name.
   */
  public static Message2 createTrafficMessage(HCITrafficMessage msg)
  {
    Message2 traffMess = null;


    if (msg.getAvoided())
      traffMess = null;
    else
    {
      String id, category;

      id = String.valueOf(msg.getTmid());

      // Only four types get their own icon name. Every other type falls through to "traffic".
      switch (msg.getType())
      {
        case RCLM:
          category = "maintenance";
          break;
        case AC:
          category = "accident";
          break;
        case RW:
          category = "construction";
          break;
        case AT:
          category = "traffic_jam";
          break;
        default:
          category = "traffic";
          break;
      }

      MessageBuilder builder = new MessageBuilder();
      builder.setId(id).setIcon(category).setHead(msg.getName()).setText(msg.getDesc());
      traffMess = builder.build();
    }

    return traffMess;
  }


  /**
   * Creates a Message2 from a message referring to a remark
   * @param ghsm The message referring to a remark
   * @param common HCICommon, indexes of the remark refer to (icoL and remL)
   * @param forDest Flag if the message is shown for destination 
   * @param messageGroup The message group, may be null
   * @return the remark message
   */
  public static Message2 createRemarkMessage(HCIMessage ghsm, HCICommon common, boolean forDest, TalnolorDataTypes.MessageGroup messageGroup)
  {
    JourneyId remTrack = null;
    List<HCIIcon> icoL = common.getIcoL();
    List<HCILocation> locL = common.getLocL();

    // remX must be a valid index into common.getRemL(), otherwise get throws.
    HCIRemark rem = common.getRemL().get(ghsm.getRemX());


    String head = rem.getTxtS();
    String lead = null, text = null;
    // If txtN is present, it becomes the lead and txtL becomes the body text. Otherwise txtL is
    // promoted to the lead and the text stays null. For example, txtN="A" and txtL="B" give lead A
    // and text B, while txtN=null and txtL="B" give lead B and text null.
    if (rem.getTxtN() != null)
    {
      lead = rem.getTxtN();
      if (rem.getTxtL() != null) text = rem.getTxtL();
    }
    else if (rem.getTxtL() != null)
    {
      lead = rem.getTxtL();
    }

    // The icon stays "RIS" unless icoX is set and the referenced icon has a resource.
    String ico = "RIS";
    if ((rem.getIcoX().intValue() != -1)
        && (common.getIcoL().get(rem.getIcoX().intValue()).getRes() != null))
      ico = common.getIcoL().get(rem.getIcoX().intValue()).getRes();

    // visTo stays 0 when txtC is absent. A non-numeric txtC makes parseTime return -1, and that -1
    // is passed to setVisibleTo unchanged.
    int visTo = 0;
    if (ghsm.getTxtC() != null) visTo = parseTime(ghsm.getTxtC());
    if (rem.getJid() != null) remTrack = new JourneyId(rem.getJid());

    MessageBuilder builder = new MessageBuilder();
    // The id is the constant "1" for every remark message, so it does not distinguish remarks.
    builder
        .setId("1")
        .setHead(head)
        .setLead(lead)
        .setVisibleTo(visTo)
        .setText(text)
        .setIcon(ico)
        .setPriority(rem.getPrio().intValue())
        .setForDestination(forDest)
        .setJourneyId(remTrack);
    if (messageGroup != null) builder.setMessageGroup(messageGroup);

    return builder.build();
  }

    /**
   * Converts a HCI time String (dHHMMSS) into an integer HHMM,
   * each day adding 2400.
   * @param time time to convert
   * @return -1 if time is null, empty or not a number.
   *           the converted time otherwise
   */
  public static int parseTime(String time)
  {
    // Decimal digit groups are split by division, and the seconds are dropped. For example,
    // "1143000" gives days=1*2400=2400, hours=143000/10000*100=1400 and minutes=3000/100=30, so
    // the result is 3830.
    int minutes = -1;
    if (time != null && !time.equals(""))
    {
      try
      {
        // A null, empty or non-numeric input leaves minutes at -1. parseInt's
        // NumberFormatException is caught here, and nothing after parseInt can throw.
        Integer HCIminutes = Integer.parseInt(time);
        int days = HCIminutes.intValue() / 1000000 * 2400;
        int hours = HCIminutes.intValue() % 1000000 / 10000 * 100;
        minutes = HCIminutes.intValue() % 10000 / 100;
        minutes += days + hours;
      }
      catch (Exception e)
      {
        Log.i("HciUtils", e.getClass() + " on converting time \"" + time + "\"", e);
      }
    }
    return minutes;
  }


  public static String formatDate(DateTime date)
  {
    int year = date.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so 1 is added. Month 3, day 5 produces the year followed by
    // "0305".
    int month = date.get(Calendar.MONTH) + 1;
    int day = date.get(Calendar.DAY_OF_MONTH);
    
    return String.format(Locale.US, "%d%02d%02d", year, month, day);
  }


  public static DateTime parseDate(String date)
  {
    DateTime dateTime;
    try
    {
      // The integer yyyyMMdd is split into parts: /10000 gives the year, %10000/100 gives the
      // month and %100 gives the day. These are reformatted as yyyy-MM-dd for DateTime.parse. Any
      // failure is logged and yields new DateTime(), which callers cannot tell apart from a parsed
      // value.
      int dateI = Integer.parseInt(date);
      dateTime =
          DateTime.parse(String.format(Locale.US, "%d-%02d-%02d", dateI
              / 10000,
              dateI % 10000 / 100,
              dateI % 100));
    }
    catch (Exception e)
    {
      Log.i("HciUtils", e.getClass() + " on converting date \"" + date + "\"", e);
      dateTime = new DateTime();
    }
    return dateTime;
  }


  public static String formatDateDigits(DateTime date)
  {
    // Removing every '-' from toDateString yields the digits-only date.
    return date.toDateString().replace("-", "");
  }


  /**
   * HCI date of the DateTime: yyyyMMdd.
   */
  public static String toHciDate(DateTime date)
  {
    return formatDateDigits(date);
  }


  /**
   * HCI time of the DateTime: HHmmss.
   */
  public static String toHciTime(DateTime date)
  {
    // HOUR_OF_DAY gives 0–23, and each field is zero-padded. For example, 9:05:07 becomes
    // "090507".
    return String.format(Locale.US, "%02d%02d%02d", date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE),
        date.get(Calendar.SECOND));
  }


  public static ConnectionKey createValidity(HCIServiceDays serviceDays, String depDate, String arrDate)
  {
    DateTime sDate;
    DateTime eDate;

    // Both dates use parseDate, so malformed strings silently fall back to a default DateTime.
    sDate = parseDate(depDate);
    eDate = parseDate(arrDate);

    StringBuilder strBuf = new StringBuilder();
    // The text is the regular-days text followed by the irregular-days text. A newline is inserted
    // only when both are present, and the text is empty when serviceDays is null.
    if (serviceDays != null)
    {
      if (serviceDays.getSDaysR() != null)
      {
        strBuf.append(serviceDays.getSDaysR());
      }
      if (serviceDays.getSDaysI() != null)
      {
        if (serviceDays.getSDaysR() != null) strBuf.append("\n");
        strBuf.append(serviceDays.getSDaysI());
      }
    }

    return new ConnectionKeyImpl(sDate, eDate, buildDaysBitmap(serviceDays, sDate, eDate), strBuf
        .toString());
  }


  /**
   * Returns null when there is no bitmap. Otherwise each hex digit expands to four bits, most
   * significant first. For example, 'A' becomes "1010" and '3' becomes "0011".
   */
  private static String buildDaysBitmap(HCIServiceDays serviceDays, DateTime sDate,
      DateTime eDate)
  {
    String bitString = null;
    if ((serviceDays != null) && (serviceDays.getSDaysB() != null))
    {

      String bms = serviceDays.getSDaysB();
      char bmdays[] = new char[bms.length() * 4];
      for (int i = 0; i < bms.length(); i++)
      {
        String tmps =
            Integer.toBinaryString(Integer.parseInt(String
                .valueOf(bms.charAt(i)), 16));
        // toBinaryString drops leading zeros, so padding is required to keep every digit exactly
        // four characters wide.
        while (tmps.length() < 4)
          tmps = "0" + tmps;
        for (int j = 3; j >= 0; j--)
          bmdays[i * 4 + j] = tmps.charAt(j);
      }

      // The bitmap is cut to one character per day from sDate to eDate inclusive. For example, day
      // indexes 100 and 102 keep 3 characters. The expanded bitmap must be at least that long,
      // otherwise substring throws.
      bitString =
          new String(bmdays).substring(0, eDate.getDayIndex() - sDate.getDayIndex() + 1);
    }
    return bitString;
  }


  public static int parseColor(HCIColor color)
  {
    // Returns 0 for a null color. Components equal to -1 are left at 0.
    int abgr = 0;

    if (color != null)
    {
      // The components are packed with alpha in the top byte, then red, green and blue. A=255,
      // R=0, G=128, B=0 gives 0xFF008000, which is a negative int. Adding works like OR only while
      // each component stays within 0–255.
      if (color.getA().intValue() != -1) abgr += color.getA().intValue() << 24;
      if (color.getR().intValue() != -1) abgr += color.getR().intValue() << 16;
      if (color.getG().intValue() != -1) abgr += color.getG().intValue() << 8;
      if (color.getB().intValue() != -1) abgr += color.getB().intValue();
    }

    return abgr;
  }
  
  /**
   * Transfers the {@link TalnolorDataTypes.RealtimeMode} to HCI enum values.
   * @param realTimeMode
   * 			{@link TalnolorDataTypes.RealtimeMode}
   * @return HCI realtime mode
   * 			{@link HCIRTMode}
   */
  public static HCIRTMode toRtMode(TalnolorDataTypes.RealtimeMode realTimeMode) {
	  // Only NO_REALTIME maps to OFF. Every other mode, including any added later, maps to
	  // SERVER_DEFAULT.
	  switch (realTimeMode) {
	  	case NO_REALTIME:
	  	  return HCIRTMode.OFF;
	  	default:
	  	  return HCIRTMode.SERVER_DEFAULT;
	  }
  }
  
  /**
   * Transfers HCI change rating values to enum type.
   * @param changeRating
   * 			HCI change rating as Integer
   * @return changerating
   * 			{@link TalnolorDataTypes.ChangeRating}
   */
  public static TalnolorDataTypes.ChangeRating toChangeRating(Integer changeRating) {
	  // Values 3, 0 and any unlisted code map to NO_INFO.
	  switch (changeRating) {
	  	case 1:
	  		return TalnolorDataTypes.ChangeRating.GUARANTEED;
	  	case 2:
	  		return TalnolorDataTypes.ChangeRating.REACHABLE;
	  	case 4:
	  		return TalnolorDataTypes.ChangeRating.UNLIKELY;
	  	case 5:
	  		return TalnolorDataTypes.ChangeRating.IMPOSSIBLE;
	  	default:
	  		return TalnolorDataTypes.ChangeRating.NO_INFO;
	  }
  }
  
  /**
   * Creates a {@link SotInfo} object from the data given.
   * @param common
   * 			{@link HCICommon} all indexes link to
   * @param hciSotContext
   * 			{@link HCISOTContext} contains SOT Information
   * @return sotInfo as {@link SotInfo}
   */
  public static SotInfo createSotInfo(HCICommon common, HCISOTContext hciSotContext) {
	  // Returns null if either argument is null. An unhandled locMode still produces a SotInfo,
	  // with UNKNOWN mode and all names null.
	  SotInfo sotInfo = null;
	  
	  TalnolorDataTypes.SotMode locationMode = TalnolorDataTypes.SotMode.UNKNOWN;
	  
	  String tName = null;
	  String pLocName = null;
	  String cnLocName = null;
	  String ctLocName = null;
	  String cnStopName = null;
	  
	  if (hciSotContext != null && common != null) {
		  locationMode = TalnolorDataTypes.SotMode.UNKNOWN;
		  
		  switch (hciSotContext.getLocMode()) {
		  	case IN_TRAIN:
		  		locationMode = TalnolorDataTypes.SotMode.IN_TRAIN;
		  		tName = (hciSotContext.getTName() != null) ? hciSotContext.getTName() :	null;
		  		pLocName = (hciSotContext.getPLocX() != -1) ? common.getLocL().get(hciSotContext.getPLocX()).getName() : null;
		  		// In IN_TRAIN mode the cnLocX name goes to cnLocName. In the other modes the same
		  		// index fills cnStopName instead.
		  		cnLocName = (hciSotContext.getCnLocX() != -1) ? common.getLocL().get(hciSotContext.getCnLocX()).getName() : null;

		  		break;
		  		
		  	case AT_CHANGE_STOP:
		  		locationMode = TalnolorDataTypes.SotMode.AT_CHANGE_STOP;
		  		cnStopName = (hciSotContext.getCnLocX() != -1) ? common.getLocL().get(hciSotContext.getCnLocX()).getName() : null;
		  		ctLocName = (hciSotContext.getCtLocX() != -1) ? common.getLocL().get(hciSotContext.getCtLocX()).getName() : null;
		  		
		  		break;
		  		
		  	case AT_PASSED_STOP:
		  		locationMode = TalnolorDataTypes.SotMode.AT_PASSED_STOP;
		  		cnStopName = (hciSotContext.getCnLocX() != -1) ? common.getLocL().get(hciSotContext.getCnLocX()).getName() : null;
		  		tName = hciSotContext.getTName();
		  		
		  		break;
		  		
		  	case AT_DESTINATION:
		  		locationMode = TalnolorDataTypes.SotMode.AT_DESTINATION;
		  		cnStopName = (hciSotContext.getCnLocX() != -1) ? common.getLocL().get(hciSotContext.getCnLocX()).getName() : null;
		  		
		  		break;
		  		
		  	default:
		  		break; 
		  }
		  
		  // The constructor's argument order is mode, train name, previous location, change stop,
		  // next location, change-to location. Swapping these arguments would silently mislabel
		  // the names.
		  sotInfo = new SotInfoImpl(locationMode, tName, pLocName, cnStopName, cnLocName, ctLocName);
	  }
	  return sotInfo;
  }
}
