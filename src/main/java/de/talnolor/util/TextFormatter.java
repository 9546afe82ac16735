package de.talnolor.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppSettings;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DateTime;
import de.talnolor.data.Departure;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Group;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.RouteBase;
import de.talnolor.data.Section;
import de.talnolor.data.StopInfo;
import de.talnolor.data.TimeRange;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.resources.PluralIds;
import de.talnolor.res.Settings2;
import de.talnolor.resources.StringIds;

import java.text.Collator;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TextFormatter {

	/**
	 * Looks up a string resource by its name at runtime. getIdentifier returns 0 when no resource
	 * has that name; the result is then defaultId's text, or null when defaultId is -1.
	 */
	public static String resolveStringId(Context context, String name, int defaultId) {
		Resources resources = context.getResources();
		int resId = resources.getIdentifier(name, "string", context.getPackageName());
		String result = null;
		if(resId != 0) {
			result = resources.getString(resId);
		}
		else if(defaultId != -1) {
			result = resources.getString(defaultId);
		}
		return result;
	}

	/** Formatiert Datum, ggf. als relative Tagesangabe.
	 * 
	 * @param context Kontext, für das das Datum formatiert werden soll, nicht <code>null</code>.
	 * @param date    Datum, das formatiert werden soll.
	 */
	public static String formatDate(Context context, DateTime date) {
		return formatDate(context, date, false, false);
	}

	/** Formatiert Datum, optional im langen Datumsformat.
	 * 
	 * @param context       Kontext, für das das Datum formatiert werden soll, nicht <code>null</code>.
	 * @param date          Datum, das formatiert werden soll.
	 * @param noRelativeDay <code>true</code>, wenn keine relative Tagesangabe verwendet werden soll
	 * @param formatLong    <code>true</code>, wenn das lange Datumsformat verwendet werden soll
	 */
	public static String formatDate(Context context, DateTime date, boolean noRelativeDay, boolean formatLong) {
		return formatDate(context, date, noRelativeDay, formatLong, false);
	}

	/** Formatiert Datum, optional im langen Datumsformat.
	 * 
	 * @param context       Kontext, für das das Datum formatiert werden soll, nicht <code>null</code>.
	 * @param date          Datum, das formatiert werden soll.
	 * @param noRelativeDay <code>true</code>, wenn keine relative Tagesangabe verwendet werden soll
	 * @param formatLong    <code>true</code>, wenn das lange Datumsformat verwendet werden soll
	 * @param prependText   <code>true</code>, wenn die relative Tagesangabe dem Datum vorangestellt werden soll
	 */
	public static String formatDate(Context context, DateTime date, boolean noRelativeDay, boolean formatLong, boolean prependText) {
		String result = "";
		// The windows below are local calendar days from this value, so days of 23 or 25 hours
		// count whole: [today, +1d) is today, [-1d, today) is yesterday and [+1d, +2d) is tomorrow.
		long todayMillis = DateTime.create(new DateTime().getDate(), 0).getTimeInMillis();
		Calendar dayCal = Calendar.getInstance();
		dayCal.setTimeInMillis(todayMillis);
		dayCal.add(Calendar.DAY_OF_MONTH, -1);
		long yesterdayMillis = dayCal.getTimeInMillis();
		dayCal.add(Calendar.DAY_OF_MONTH, 2);
		long tomorrowMillis = dayCal.getTimeInMillis();
		dayCal.add(Calendar.DAY_OF_MONTH, 1);
		long dayAfterTomorrowMillis = dayCal.getTimeInMillis();

		// Relative Datumsangaben
		if(!noRelativeDay || prependText) {
			if(todayMillis <= date.getTimeInMillis() && date.getTimeInMillis() < tomorrowMillis) {
				// Without prependText the relative word replaces the date completely.
				if(!prependText)
					return context.getString(StringIds.today);
				result = context.getString(StringIds.today) + ", ";
			}
			else if(yesterdayMillis <= date.getTimeInMillis() && date.getTimeInMillis() < todayMillis) {
				if(!prependText)
					return context.getString(StringIds.yesterday);
				result = context.getString(StringIds.yesterday) + ", ";
			}
			else if(tomorrowMillis <= date.getTimeInMillis() && date.getTimeInMillis() < dayAfterTomorrowMillis) {
				if(!prependText)
					return context.getString(StringIds.tomorrow);
				result = context.getString(StringIds.tomorrow) + ", ";
			}
		}
		// The locale comes from the resource configuration, so month and day names follow the
		// app's configured language.
		Locale locale = context.getResources().getConfiguration().locale;
		String dateFormatEx = formatLong ? context.getString(StringIds.date_format_long) : context.getString(StringIds.date_format_short);
		result += new SimpleDateFormat(dateFormatEx, locale).format(new Date(date.getTimeInMillis()));
		return result;
	}

	/**
	 * Output is prefix, hour, separator, minutes, optionally separator and seconds, then suffix.
	 * The hour is not zero-padded, but minutes and seconds are: 7:05:09 gives "7" + sep + "05" +
	 * sep + "09".
	 */
	public static String formatTimeOfDay(Context context, DateTime time, boolean withSeconds) {
		String hourUnit = context.getString(StringIds.time_prefix);
		int hour = time.get(Calendar.HOUR_OF_DAY);
		String minuteUnit = context.getString(StringIds.time_separator);
		int minutes = time.get(Calendar.MINUTE);
		String result = (minutes < 10 ? "0" : "") + minutes;
		if (withSeconds) {
			result += minuteUnit + (time.get(Calendar.SECOND) < 10 ? "0" : "") + time.get(Calendar.SECOND);
		}
		return hourUnit + hour + minuteUnit + result + context.getString(StringIds.time_suffix);
	}	
	
	/** Formatiert Uhrzeit ohne Sekunden.
	 * 
	 * @param context  Kontext, für das das Datum formatiert werden soll, nicht <code>null</code>.
	 * @param time     Uhrzeit, die formatiert werden soll.
	 */
	public static String formatTimeOfDay(Context context, DateTime time) {
		return formatTimeOfDay(context, time, false);
	}

	/**
	 * hhmm holds hours * 100 + minutes. The hour wraps at 24: 2530 gives "01" + sep + "30".
	 * Minutes are not wrapped. A negative value gives time_empty when emptyPossible is true, and
	 * "" otherwise.
	 */
	/*
	 * Times under the name the callers use: see formatHhmm, formatTimeOfDay, formatTimeDifference
	 * and formatDuration.
	 */
	public static String formatTime(Context context, int hhmm, boolean emptyPossible) {
		return formatHhmm(context, hhmm, emptyPossible);
	}

	public static String formatTime(Context context, int hhmm, boolean shortFormat, boolean clockStyle) {
		return formatDuration(context, hhmm, shortFormat, clockStyle);
	}

	public static String formatTime(Context context, DateTime time) {
		return formatTimeOfDay(context, time);
	}

	public static String formatTime(Context context, DateTime time, boolean withSeconds) {
		return formatTimeOfDay(context, time, withSeconds);
	}

	public static String formatTime(Context context, DateTime from, DateTime to, boolean shortFormat) {
		return formatTimeDifference(context, from, to, shortFormat);
	}

	public static String formatHhmm(Context context, int hhmm, boolean emptyPossible) {
		String result = "";
		if(hhmm < 0) {
			if(emptyPossible)
				return context.getString(StringIds.time_empty);
		}
		else {
			int hour = hhmm / 100 % 24;
			if(hour < 10)
				result += "0";
			result += hour;
			result += context.getString(StringIds.time_separator);
			int minutes = hhmm % 100;
			result += minutes < 10 ? "0" + minutes : minutes;
		}
		return result;
	}

	/**
	 * hhmm holds hours * 100 + minutes; hours are not wrapped. clockStyle formats with Locale.US
	 * so the digits stay ASCII: 125 gives "1:25".
	 */
	public static String formatDuration(Context context, int hhmm, boolean shortFormat, boolean clockStyle) {
		Resources res = context.getResources();

		if(clockStyle)
			return res.getString(StringIds.duration_clock, String.format(Locale.US, "%d:%02d", hhmm / 100, hhmm % 100));

		int result = hhmm / 100;
		int minutes = hhmm % 100;
		String resultStr = "";
		if(result > 0) {
			if(shortFormat)
				resultStr += res.getString(StringIds.hours_short, result);
			else
				resultStr += res.getQuantityString(PluralIds.hours, result, result);
		}
		// The minute part is written when minutes are non-zero or there are no hours, so 0 still
		// yields a minute text. It always begins with a space, so a result under one hour starts
		// with " ".
		if (minutes > 0 || result == 0) {
			resultStr += " ";
			if (shortFormat) {
				resultStr += res.getString(StringIds.minutes_short, minutes);
			}
			else {
				resultStr += res.getQuantityString(PluralIds.minutes, minutes, minutes);
			}
		}

		return resultStr;
	}

	/** Formatiert Zeitdauer (hhmm).
	 * 
	 * @param context    Kontext, für das die Dauer formatiert werden soll, nicht <code>null</code>.
	 * @param hhmm       Dauer in hhmm.
	 * @param shortForm  <code>true</code>, wenn abgekürzte Form benutzt werden soll.
	 */
	public static String formatDuration(Context context, int hhmm, boolean shortForm) {
		return formatDuration(context, hhmm, shortForm, false);
	}

	/**
	 * A negative input or a difference of Integer.MIN_VALUE gives "". Zero and positive delays get
	 * a "+", so 0 gives "+0". "ca. " is added only for a non-zero delay with approx set: 3 gives
	 * "ca. +3", and -2 gives "ca. -2".
	 */
	public static String formatDelay(int times, int rtDates, boolean approx) {
		String result = "";
		int delay = StringCodec.minutesDifference(times, rtDates);
		if(delay != 0 && approx) {
			result += "ca. ";
		}

		if(times < 0 || rtDates < 0 || delay == Integer.MIN_VALUE) {
			return "";
		}
		else if(delay >= 0) {
			return (result += "+" + delay);
		}
		else {
			return (result += delay);
		}

	}

	public static Spanned formatTicketSample(Context context, Connection conn) {
		String text = "<b>ich</b> bin ein"
			+ " <img src='haf_ic_ticket' align='top' />"
			+ "text";
		return Html.fromHtml(text, new HtmlImageGetter(context), null);
	}

	/**
	 * Shows the duration, then either the walked distance or the change count, then the price if
	 * it is not empty.
	 */
	public static String buildConnectionSummary(Context context, Connection con, boolean timeinfo, boolean priceinfo) {
		Resources res = context.getResources();

		String result = formatDuration(context, con.getDuration(), true) + ", ";

		// Stays true only if every leg is a GisLocation. With no legs at all it also stays true,
		// and the distance shown is 0.
		boolean nur_fuss = true;
		int distance = 0;
		for(int i = 0; i < con.getLegCount(); ++i) {
			Leg leg = con.getLeg(i);

			if(!(leg instanceof GisLocation)) {
				nur_fuss = false;
			}
			// Negative leg distances are left out of the sum.
			if(leg.getDistance() > 0) {
				distance += leg.getDistance();
			}
		}

		if(nur_fuss) {
			result += formatDistance(context, distance);
		}

		if(!nur_fuss) {
			int changes = con.getChangeCount();
			result += res.getString(StringIds.change_count, changes);
		}

		if(priceinfo) {
			String price = PriceFormatter.getOverviewPrice(context, con.getPriceInfo());
			if(price.length() > 0) {
				result += ", " + price;
			}
		}

		return result;
	}

	/**
	 * The platform part is controlled by timeDifference. The platform flag only chooses departure
	 * or arrival platform. The stop count is added only for Journey legs.
	 */
	public static String buildLegSummary(Context context, Leg leg, boolean platform, boolean stopCountVisible, boolean timeDifference, boolean shortFormat) {
		String result = formatDuration(context, leg.getDuration(), shortFormat);

		if(stopCountVisible) {
			if(leg instanceof Journey) {
				result += ", " + formatStopCount(context, (Journey) leg);
			}
		}

		if(timeDifference) {
			String platformStr = formatPlatform(context, leg, platform);
			if(platformStr != null)
				result += ", " + platformStr;
		}

		return result;
	}

	/** Formatiert Anzahl der Stationen.
	 * 
	 * @param context   Kontext, für das die Zahl formatiert werden soll.
	 * @param journey   Verbindungsabschnitt, für den die Anzahl formatiert werden soll.
	 * @return          Anzahl der Haltestellen.
	 */
	@NonNull
	public static String formatStopCount(Context context, Journey journey) {
		return formatStopCount(context, journey, false,-1);
	}

	/** Formatiert Anzahl der Stationen.
	 * 
	 * @param context   Kontext, für das die Zahl formatiert werden soll.
	 * @param journey   Verbindungsabschnitt, für den die Anzahl formatiert werden soll.
	 * @param futureOnly <code>true</code>, wenn nur Halte nach der aktuellen Zeit mitgezählt werden sollen.
	 * @param date       Datum, zu dem die Haltezeiten gehören
	 * @return Anzahl der Haltestellen.
	 */
	@NonNull
	public static String formatStopCount(Context context, Journey journey, boolean futureOnly, int date) {
		// Counts intermediate stops only. The loop skips the first and last stop, so a journey
		// with two stops gives 0.
		String result;

		if(!journey.hasStopInfo()) {
			result = context.getResources().getString(StringIds.stops_unavailable);
		}
		else {
			int stopCount = 0;
			DateTime nowDate = new DateTime();
			for(int i = 1; i < journey.getStopCount() - 1; ++i) {
				Section section = journey.getStop(i);
				// With the hide setting on, stops whose departure and arrival times are both <= 0
				// are not counted.
				if(AppSettings.getInstance().isHideStopsWithoutTimes() && section.getDepartureTime() <= 0 && section.getArrivalTime() <= 0)
					continue;
				if(futureOnly) {
					// With futureOnly, a stop whose time in minutes is at or before now is not
					// counted.
					DateTime sectionDate = new DateTime(date, ConnectionChecksum.getStopTime(section, false));
					if (nowDate.getTotalMinutes() >= sectionDate.getTotalMinutes())
					continue;
				}
				++stopCount;
			}
			result = context.getResources().getQuantityString(PluralIds.stops, stopCount, stopCount);
		}
		
		return result;
	}

	/**
	 * Returns null, not "", when there is no platform or it is "---". Callers must check for null.
	 */
	public static String formatPlatform(Context context, Leg leg, boolean departure) {
		return formatPlatform(context, departure ? leg.getDepartureSection().getDeparturePlatform() : leg.getArrivalSection().getArrivalPlatform());
	}

	public static String formatPlatform(Context context, String plat) {
		Resources resources = context.getResources();
		return plat != null && !"---".equals(plat) ? resources.getString(StringIds.platform, plat)
				: null;
	}

	/**
	 * The hint that a result comes from offline plan data, followed by the plan's description if any.
	 */
	public static String formatOffline(Context context, String offlineInfo) {
		String hint = context.getResources().getString(R.string.haf_offline_fallback_hint);
		return offlineInfo == null || offlineInfo.length() == 0 ? hint : hint + " " + offlineInfo;
	}

	/**
	 * Null, empty and "---" give "". Otherwise the result starts with a space so it can be
	 * appended directly.
	 */
	public static String formatLabeled(Context context, String value) {
		if(value == null || "---".equals(value) || value.length() == 0) {
			return "";
		}

		Resources resources = context.getResources();
		return " " + resources.getString(StringIds.labeled_value, value);
	}

	/**
	 * A location's score in a result list, e.g. "3".
	 */
	public static String formatPriority(Context context, int score) {
		return String.valueOf(score);
	}

	/**
	 * Takes plain minutes, not hhmm: 135 gives "2:15". String.format uses the default locale here.
	 */
	public static String formatMinutes(Context context, int minutes) {
		Resources resources = context.getResources();
		return resources.getString(StringIds.duration_clock, String.format("%d:%02d", minutes / 60, minutes % 60));
	}

	/**
	 * Legs that are neither StopInfo nor GisLocation get "".
	 */
	public static String getLegLabel(Context context, Leg leg) {
		String ln = "";
		if(leg instanceof StopInfo)
			ln = ((StopInfo) leg).getDisplayName();
		else if(leg instanceof GisLocation) {
			if(leg.getName() != null && leg.getName().length() > 0) {
				ln = leg.getName();
			}
			else {
				TalnolorDataTypes.IVGisType type = ((GisLocation) leg).getGisType();
				// The deviation label is used only when the setting is enabled and the GIS type is
				// DEVIATION.
				boolean showDeviationSection = AppSettings.getInstance().isDeviationSectionFromAttributes()
						&& type == TalnolorDataTypes.IVGisType.DEVIATION;

				if (showDeviationSection) {
					ln = context.getString(StringIds.deviation_section);
				} else {
					ln = formatTransferLength(context, leg);
				}
			}
		}
		return ln;
	}

	/**
	 * Casts to GisLocation. It is called only from the GisLocation branch of getLegLabel.
	 */
	private static String formatTransferLength(Context context, Leg leg) {
		String from;
		int format;

		// The mode is one of DURATION, DISTANCE or DURATION_DISTANCE. Any other value falls back
		// to DURATION_DISTANCE.
		String defaultMode = AppSettings.getInstance().getString("DETAILS_TRANSFER_LENGTH_FORMAT", "DURATION_DISTANCE");

		switch (((GisLocation) leg).getGisType()) {
			case WALK:
			case UNKNOWN:
				from = context.getString(StringIds.gis_walk);
				break;
			case TRANSFER:
				from = context.getString(StringIds.gis_transfer);
				break;
			case BIKE:
				from = context.getString(StringIds.gis_bike);
				break;
			case TETA:
				from = context.getString(StringIds.gis_teta);
				break;
			case CHECKIN:
				// Check-in and check-out always show only the duration, whatever the setting.
				defaultMode = "DURATION";
				from = context.getString(StringIds.gis_checkin);
				break;
			case CHECKOUT:
				defaultMode = "DURATION";
				from = context.getString(StringIds.gis_checkout);
				break;
			default:
				from = context.getString(StringIds.gis_other);
		}

		switch (defaultMode) {
			case "DURATION":
				format = StringIds.transfer_length_duration;
				break;
			case "DISTANCE":
				format = StringIds.transfer_length_distance;
				break;
			case "DURATION_DISTANCE":
			default:
				format = StringIds.transfer_length_duration_distance;
		}

		// Ohne bekannte Entfernung nur die Dauer angeben.
		if (leg.getDistance() < 0) {
			format = StringIds.transfer_length_duration;
		}

		// The template always gets three arguments. The distance argument is "" for the
		// duration-only format.
		return context.getString(format, from, formatDuration(context, leg.getDuration(), false),
				format != StringIds.transfer_length_duration ? formatDistance(context, leg.getDistance()) : "");
	}

	/**
	 * Falls back to the directions title when the destination is null, blank or "---". Returns
	 * "range_to name" trimmed, or "" when neither gives a name.
	 */
	public static String getJourneyName(Context context, Journey journey) {
		String jn = journey.getDestinationName();
		if(jn == null || jn.trim().length() == 0 || jn.trim().equals("---")) {
			jn = null;
			Group<String> directions = journey.getDirections();
			if(directions != null && directions.getCount() > 0) {
				if (directions.getTitle() != null && !directions.getTitle().trim().equals("---")) {
					jn = directions.getTitle();
				}
			}
		}

		String ln = "";
		if(jn != null) {
			ln += context.getResources().getString(StringIds.range_to) + " " + jn;
		}
		ln = ln.trim();

		return ln;
	}

	/**
	 * The name of a departure's journey, "to <direction>"; a full journey is named by its destination.
	 */
	public static String getJourneyName(Context context, Departure departure) {
		if (departure instanceof Journey) {
			return getJourneyName(context, (Journey) departure);
		}
		String jn = departure.getDirection();
		if (jn == null || jn.trim().length() == 0 || jn.trim().equals("---")) {
			return "";
		}
		return (context.getResources().getString(StringIds.range_to) + " " + jn).trim();
	}

	public static String getVerbSummary(Context context, RequestBase request) {
		// Zwei Strings generieren, einmal mit, einmal ohne Negation (nicht - aber);
		String verbStr = buildVerbSummary(context, request, true);
		String verbStrNeg = buildVerbSummary(context, request, false);

		// Den Text mit der geringeren Laenge zurückliefern, sofern die
		// Länge > 0 ist.
		if(verbStrNeg.length() < verbStr.length() && verbStrNeg.length() > 0) {
			return verbStrNeg;
		}
		else {
			return verbStr;
		}
	}

	/**
	 * Returns "" when no products are set or they equal the configured defaults, so default
	 * selections produce no summary.
	 */
	private static String buildVerbSummary(Context context, RequestBase request, boolean positive) {
		Resources resources = context.getResources();
		ProductSelection selection = new ProductSelection(context, Settings2.products);
		String[] names = selection.getStringNames();
		String verkehrsMittel = request.getProducts();
		StringBuilder result = new StringBuilder();
		if(verkehrsMittel == null) {
			return "";
		}
		if(verkehrsMittel.equals("")) {
			return "";
		}
		if(request instanceof ConnectionRequest) {
			// For connection requests, the app default counts only while VERB_DEF_RESET is absent.
			// Once that key exists, its value is the reference instead.
			if(verkehrsMittel.equals(StringCodec.toReversedBinary(AppSettings.getInstance().getConnectionProductBits())) && !AppSettings.getInstance().hasKey("VERB_DEF_RESET")) {
				return "";
			}
			if(verkehrsMittel.equals(AppSettings.getInstance().getString("VERB_DEF_RESET", null))) {
				return "";
			}
		}
		if(request instanceof RequestData) {
			if(verkehrsMittel.equals(StringCodec.toReversedBinary(AppSettings.getInstance().getStationTableProductBits()))) {
				return "";
			}
		}
		int vLong = StringCodec.parseReversedBinary(verkehrsMittel);

		int count = 0;
		for(int i = 0; i < names.length; ++i) {
			int value = selection.getValue(i);

			// A product counts as contained only if all of its bits are set. Value 6 with vLong 7
			// matches; with vLong 5 it does not. In negative mode the test is inverted.
			boolean contains = ((value & vLong) == value);
			if(!positive) {
				contains = !contains;
			}
			if(contains) {
				if (result.length() > 0) {
					result.append(", ");
				}
				result.append(names[i]);
				count++;
			}
		}

		if(count == 0) {
			return resources.getString(positive ? StringIds.products_include_none : StringIds.products_exclude_none);
		}
		else {
			return resources.getString(positive ? StringIds.products_include : StringIds.products_exclude, result.toString());
		}
	}
	
	/**
	 * Builds a bold step label followed by a time and stop text.
	 */
	public static Spanned formatLegStep(Context context, Leg leg, int index, int rdate, boolean isDepartureSelected) {

		Resources resources = context.getResources();
        String text = "";
        text += "<b>";
        if(leg instanceof Journey) {
            Section sec = ((Journey) leg).getStop(index);

            text += isDepartureSelected ? resources.getString(StringIds.step_departure) : resources.getString(StringIds.step_arrival);

            text += "</b> ";

            text += formatSectionTime(context, rdate, sec, isDepartureSelected, false);
        } else if(leg instanceof GisLocation) {
            TalnolorDataTypes.IVGisType type = ((GisLocation) leg).getGisType();
            boolean walk = type == TalnolorDataTypes.IVGisType.WALK ||
                    type == TalnolorDataTypes.IVGisType.TRANSFER ||
                    type == TalnolorDataTypes.IVGisType.UNKNOWN;

            // For GIS legs, index -1, 0 and the last point index are treated as end points. All
            // other indexes get the intermediate label without a time.
            if(index == -1 || index == 0 || index == ((GisLocation) leg).getPoints().size() - 1) {
                text += walk ? isDepartureSelected ? resources.getString(StringIds.step_walk_departure) : resources.getString(StringIds.step_walk_arrival) :
                        isDepartureSelected ? resources.getString(StringIds.step_gis_departure) : resources.getString(StringIds.step_gis_arrival);

                text += "</b> ";

				// For arrival, only_time is passed as true, so only the stop name follows the
				// label.
				text += formatSectionTime(context, rdate, isDepartureSelected ? leg.getDepartureSection() : leg.getArrivalSection(), isDepartureSelected, !isDepartureSelected);
            }
            else {
                text += walk ? resources.getString(StringIds.step_walk_intermediate) : resources.getString(StringIds.step_intermediate);

                text += "</b> ";
            }
        }

        return Html.fromHtml(text);
	}	
	
	private static String formatSectionTime(Context context, int rdate, Section sec, boolean isDepartureSelected, boolean only_time) {

		String text = "";

		if(!only_time) {
		    int time = isDepartureSelected ? sec.getRealtimeDepartureTime() : sec.getRealtimeArrivalTime();

		    // -1 means there is no realtime value, so the scheduled time is used instead.
		    if(time == -1) {
		        time = isDepartureSelected ? sec.getDepartureTime() : sec.getArrivalTime();
		    }

		    // The time is shown relative to now, not as a clock time.
		    text += formatTimeDifference(context, new DateTime(), DateTime.create(rdate, time));
		    text += ", ";
		}

        text += isDepartureSelected  ? sec.getLocation().getName() : sec.getLocation().getName();

        return text;
    }	

	public static String formatTimeDifference(Context context, DateTime from, DateTime to) {
		return formatTimeDifference(context, from, to, false);
	}
	
	public static String formatTimeDifference(Context context, DateTime from, DateTime to, boolean shortFormat) {
		Resources resources = context.getResources();
		// hhmm is built from the absolute difference: 135 minutes gives 215. The sign is handled
		// by the before/after words below.
		long difference = Math.abs(to.getTotalMinutes() - from.getTotalMinutes());
		int hhmm = (int) (difference / 60L * 100L + difference % 60L);
		
		if(from.getTotalMinutes() > to.getTotalMinutes()) {
			return resources.getString(StringIds.time_before) + " " + formatDuration(context, hhmm, shortFormat);
		}
		else if(from.getTotalMinutes() < to.getTotalMinutes()) {
			return resources.getString(StringIds.time_after) + " " + formatDuration(context, hhmm, shortFormat);
		}
		else {
	        // Gleiche Zeiten
			return resources.getString(StringIds.time_equal);
		}
	}

    /**
     * A zero or negative difference gives the "none" text, never a negative duration.
     */
    public static String formatDurationBetween(Context context, DateTime from, DateTime to, boolean shortFormat) {
        Resources res = context.getResources();

        long diff = to.getTotalMinutes() - from.getTotalMinutes();

        int hhmm = (int) (diff / 60L * 100L + diff % 60L);

        if(diff > 0)
            return res.getString(shortFormat ? StringIds.duration_between_short : StringIds.duration_between, formatDuration(context, hhmm, shortFormat));
        else
            return res.getString(shortFormat ? StringIds.duration_between_none_short : StringIds.duration_between_none);
    }

	/** Erzeugt den Hinweistext für eine Verbindungsliste.
	 */
	public static Spanned buildListNotice(Context context, ConnectionList list) {
		// The four notice builders append items in the same order: intro frame, optional hints,
		// additional, general, year, then alerts. Keep them in step when one changes.
		Resources resources = context.getResources();

		String text = resources.getString(StringIds.notice_frame, resources.getString(StringIds.notice_intro));

		if(!list.hasRealtime() && AppSettings.getInstance().isNoRtHintShown())
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_no_realtime));

		// The additional item is added only when its resource is non-empty, so resource builds can
		// switch it off.
		boolean additionalAccessKind = resources.getString(StringIds.notice_additional).length() > 0;
		if(additionalAccessKind)
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_additional));

		text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_general));

		// Nur anhängen, wenn der Text nicht leer ist
		if(resources.getString(StringIds.notice_year).length() > 0)
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_year, AndroidUtils.getBuildYear()));

		return Html.fromHtml(text);
	}
	
	public static Spanned buildConnectionNotice(Context context, Connection connection, ConnectionList list, boolean showUserHint) {
		Resources resources = context.getResources();

		String text = resources.getString(StringIds.notice_frame, resources.getString(StringIds.notice_intro));

		if(showUserHint)
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_user_hint));

		// A null list is treated as having no realtime data.
		if((list == null || !list.hasRealtime()) && AppSettings.getInstance().isNoRtHintShown())
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_no_realtime));

		boolean additionalAccessKind = resources.getString(StringIds.notice_additional).length() > 0;
		if (additionalAccessKind)
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_additional));

		text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_general));

		// Nur anhängen, wenn der Text nicht leer ist
		if (resources.getString(StringIds.notice_year).length() > 0)
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_year, AndroidUtils.getBuildYear()));

		// Only Journey legs are checked, and the loop stops at the first leg with an alert.
		boolean hasAnyAlert = false;
		for(int i = 0; i < connection.getLegCount(); i++) {
			if (connection.getLeg(i) instanceof Journey && hasAnyAlert((Journey) connection.getLeg(i))) {
				hasAnyAlert = true;
				break;
			}
		}

		if (hasAnyAlert)
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_alerts));

		return Html.fromHtml(text, new HtmlImageGetter(context), null);
	}

	/**
	 * True when any stop carries an alert or a warning. A route with no stops gives false.
	 */
	private static boolean hasAnyAlert(RouteBase route) {
		boolean hasAnyAlert = false;
		for(int i = 0; i < route.getStopCount(); i++) {
			if (route.getStop(i).hasAlert() || route.getStop(i).hasWarning()) {
				hasAnyAlert = true;
				break;
			}
		}
		return hasAnyAlert;
	}

	public static Spanned buildDepartureNotice(Context context, Departure departure) {
		Resources resources = context.getResources();

		String text = resources.getString(StringIds.notice_frame, resources.getString(StringIds.notice_intro));

		boolean additionalAccessKind = resources.getString(StringIds.notice_additional).length() > 0;
		if(additionalAccessKind)
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_additional));

		text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_general));

		// Nur anhängen, wenn der Text nicht leer ist
		if(resources.getString(StringIds.notice_year).length() > 0)
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_year, AndroidUtils.getBuildYear()));

		// The alert hint is added only when the departure has a route.
		if (departure.hasRoute() && hasAnyAlert(departure.getRoute()))
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_alerts));

		return Html.fromHtml(text, new HtmlImageGetter(context), null);
	}
	
	/**
	 * Contains only the items that do not depend on any data.
	 */
	public static Spanned buildDefaultNotice(Context context) {
		Resources resources = context.getResources();

		String text = resources.getString(StringIds.notice_frame, resources.getString(StringIds.notice_intro));

		boolean additionalAccessKind = resources.getString(StringIds.notice_additional).length() > 0;
		if(additionalAccessKind)
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_additional));
		
		text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_general));

		// Nur anhängen, wenn der Text nicht leer ist
		if(resources.getString(StringIds.notice_year).length() > 0)
			text += resources.getString(StringIds.notice_item, resources.getString(StringIds.notice_year, AndroidUtils.getBuildYear()));

		return Html.fromHtml(text);
	}	
	
	/**
	 * Liefert Informationstext für einen Datum-Picker
	 * @param context       Kontext, für das der Text erstellt werden soll
	 * @param date          Datum, für das der Text erstellt werden soll
	 * @return Text (über Resourcen)
     */
	public static Spanned formatTimeNotice(Context context, DateTime date) {
		Spanned text;

		if(date == null) {
			text = Html.fromHtml(context.getString(StringIds.date_info_none));
		}
		else {
			String dateStr = TextFormatter.formatDate(context, date);
			// The time is left out only when both the time of day and getMillis() % 60000 are
			// zero.
			if (date.getTimeOfDay() == 0 && date.getMillis() % 60000 == 0) {
				// Ohne Uhrzeitanteil nur das Datum anzeigen
				text = Html.fromHtml(context.getString(StringIds.date_info, dateStr));
			} else {
				String timeStr = TextFormatter.formatTimeOfDay(context, date);
				text = Html.fromHtml(context.getString(StringIds.date_info, dateStr + ", " + timeStr));
			}
		}
		
		return text;
	}

	/**
	 * A negative distance gives "".
	 */
	public static String formatDistance(Context context, int meters) {
		StringBuilder result = new StringBuilder();
		if(meters >= 0) {
			Resources resources = context.getResources();
			if (AppSettings.getInstance().isMileDistanceUsed()) {
				// Feet are truncated: 1000 m gives 3281 ft. Below 500 ft the value is shown in
				// feet.
				int feet = (int) (meters * 3.281d);
				if (feet < 500) {
					result.append(resources.getString(StringIds.distance_feet, feet));
				} else {
					// This factor is about 1/5280: 3281 ft gives about 0.621 mi. Fraction digits
					// are 3 below 1 mile, 2 below 10, 1 below 100, and 0 above that.
					double miles = feet * 0.000189393d;
					NumberFormat format = NumberFormat.getInstance();
					int digits = miles < 1 ? 3 : miles < 10 ? 2 : miles < 100 ? 1 : 0;
					format.setMinimumFractionDigits(digits);
					format.setMaximumFractionDigits(digits);
					result.append(resources.getString(StringIds.distance_miles, format.format(miles)));
				}
			} else {
				if (meters < 1000) {
					result.append(resources.getString(StringIds.distance_meters, meters));
				} else {
					NumberFormat format = NumberFormat.getInstance();
					// From 1000 to 9999 m one decimal is shown, so 2300 gives "2.3" in the default
					// locale's format. From 10000 m there are none, so 12345 gives "12".
					format.setMinimumFractionDigits(meters < 10000 ? 1 : 0);
					format.setMaximumFractionDigits(meters < 10000 ? 1 : 0);
					result.append(resources.getString(StringIds.distance_kilometers, format.format(meters / 1000.)));
				}
			}
		}
		return result.toString();
	}

	/**
	 * price is in hundredths and is shown without fraction digits: 1999 gives "20".
	 */
	public static String formatPrice(Context context, int price) {
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(0);

		Resources resources = context.getResources();
		return resources.getString(StringIds.price, format.format(price / 100d));
	}

	/**
	 * Both arrays must have the same length, otherwise IllegalArgumentException is thrown. The
	 * first matching value wins; no match gives null.
	 */
	public static String findTextForValue(int value, String[] texts, int[] values) {
		if (texts.length != values.length) {
			throw new IllegalArgumentException("Texte und Werte müssen gleich lang sein!");
		}

		for (int i=0;i<values.length;i++) {
			if (values[i] == value) {
				return texts[i];
			}
		}
		return null;
	}
	/** Erstellt einen Text, der einen Bereich von Haltestellen beschreibt,
	 *  z.B. von Dortmund Hbf bis Köln Hbf.
	 *
	 * @param context Kontext, für den formatiert werden soll, nicht null.
	 * @param range Bereich von Abschnitten
	 * @param route Strecke, auf denen die Haltestellen beschrieben werden
	 * @return Den Text für den Bereich von Haltestellen
	 */
	public static String formatStopRange(Context context, TimeRange range, RouteBase route) {
		// start and end are used as stop indexes into route.
		if (range == null) {
			return "";
		}
		StringBuilder str = new StringBuilder();
		int start = range.getStart();
		int end = range.getEnd();
		if (start < 0 || route == null) {
			return str.toString();
		}

		// A range covering the whole route gives "".
		if (start == 0 && end == route.getStopCount() - 1) {
			// nicht darstellen, wenn alles betroffen ist
			return "";
		}

		str.append(route.getStop(start).getLocation().getName());
		// When end is not after start, only the start stop's name is written.
		if (end > start) {
			str.append(" ").append(context.getString(StringIds.range_to)).append(" ").append(route.getStop(end).getLocation().getName());
		}

		return str.toString();
	}

	/** Erstellt einen Text, der den Inhalt der TimeRange beschreibt.
	 *
	 * @param range Bereich
	 * @return Den Text für den Bereich
	 */
	public static String getRangeText(TimeRange range) {
		if (range == null || range.getText() == null) {
			return "";
		}
		String text = range.getText().toString();
		return text != null ? text : "";
	}

	/** Erstellt einen Text, der einen Bereich von Haltestellen beschreibt,
	 *  z.B. von Dortmund Hbf bis Köln Hbf.
	 *
	 * @param context Kontext, für den formatiert werden soll, nicht null.
	 * @param range Bereich von Abschnitten
	 * @param route Strecke, auf denen die Haltestellen beschrieben werden
	 * @param prefixFormat Format, mit der der Text beginnen
	 * @param separatorFormat Format, mit dem Daten trennen
	 * @param postfixFormat Format, mit der der Text enden
	 * @return Den Text für den Bereich von Haltestellen
	 */
	public static String formatStopRangeFull(Context context, TimeRange range, RouteBase route, String prefixFormat, String separatorFormat, String postfixFormat) {
		String rangestr = formatStopRange(context, range, route);
		String costStr = getRangeText(range);
		
		// Prefix and postfix are written only when at least one part is non-empty. The separator
		// is written only when both are.
		if (rangestr.isEmpty() && costStr.isEmpty()) {
			return "";
		}
		StringBuilder str = new StringBuilder();
		str.append(prefixFormat);
		str.append(rangestr);
		if (!rangestr.isEmpty() && !costStr.isEmpty()) {
			str.append(separatorFormat);
		}
		str.append(costStr);
		str.append(postfixFormat);
		
		return str.toString();
	}

	/** Findet den Namen für ein Produktflag.
	 *
	 * @param context Kontext, für den Name formatiert werden soll, nicht null.
	 * @param vLong Flag-Wert
	 * @param defaultValue Standardwert
	 * @return Den Namen, welcher zum Wert gehört
	 */
	public static String findFlagName(Context context, int vLong, String defaultValue) {
		ProductSelection ps = new ProductSelection(context, Settings2.products);
		int[] flags = ps.getValues();
		
		for(int i = 0; i < flags.length; ++i) {
			// Returns the first product whose flags contain all bits of vLong. Flags 12 with vLong
			// 4 match. A vLong of 0 matches the first entry.
			if((flags[i] & vLong) == vLong) {
				return ps.getStringName(i);
			}
		}
		
		return defaultValue;
	}
	
	/** Erstellt einen Text, der Vermerke einer Verbindung bzw. eines Abschnitts beschreibt.
	 *
	 * @param context Kontext, für den der Text erstellt werden soll, nicht null.
	 * @param connection Verbindung, des den Abschnitt enthält
	 * @return Der Text, welches die Vermerke enthält
	 */
	public static String getDepartureNotes(Context context, Departure connection) {
		// Returns null when there is no route, no remarks, or the joined text is empty. Remarks
		// are separated by newlines and prefixed by their stop range when one exists.
		String result = null;
		if ( connection.getRoute() != null) {
			Group<ConnectionKey> remarks = connection.getRoute().getServiceDays();
	
			if (remarks == null || remarks.getCount() == 0) {
				return result;
			}
	
			result = "";
			for (int i=0;i<remarks.getCount();i++) {
				if (remarks.getEntry(i).getValue().toString() == null) {
					return null;
				}
				if (i > 0) {
					result += "\n";
				}
				String rangestr = TextFormatter.formatStopRange(context, remarks.getEntry(i).getRange(), connection.getRoute());
				if (!rangestr.isEmpty()) {
					result += rangestr + ": " + remarks.getEntry(i).getValue().toString();
				}
				else {
					result += remarks.getEntry(i).getValue().toString();
				}
			}
	
			if (result.isEmpty()) {
				result = null;
			}
		}
		
		return result;
	}

	public static String formatCoordinates(Context context, GeoPoint point) {
		NumberFormat format = NumberFormat.getInstance();
		// Values are shown as absolute numbers with up to 5 fraction digits. The hemisphere suffix
		// comes from the sign of getY() and getX().
		format.setMaximumFractionDigits(5);

		Resources resources = context.getResources();
		String latSufx = resources.getString(point.getY() < 0 ? StringIds.coordinate_south : StringIds.coordinate_north);
		String lonSufx = resources.getString(point.getX() < 0 ? StringIds.coordinate_west : StringIds.coordinate_east);
		return format.format(Math.abs(point.getLatitude()))
				+ latSufx + " " + format.format(Math.abs(point.getLongitude())) + lonSufx;
	}

	public static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}
	
	/**
	 * Note the argument order: end comes before start. Reads the run of ASCII digits, or of
	 * non-digits, beginning at start and stopping before end. "ab12c" with start 2 and end 5 gives
	 * "12". The char at start is always taken, so start must lie inside text.
	 */
	public static String readToken(String text, int end, int start) {
		StringBuilder token = new StringBuilder();
		char c = text.charAt(start);
		token.append(c);
		int pos = start + 1;
		if (isDigit(c)) {
			while (pos < end) {
				c = text.charAt(pos);
				if (!isDigit(c)) {
					break;
				}
				
				token.append(c);
				pos++;
			}
		}
		else {
			while (pos < end) {
				c = text.charAt(pos);
				if (isDigit(c)) {
					break;
				}
				token.append(c);
				pos++;
			}
		}
		
		return token.toString();
	}

	/**
	 * Vergleicht zwei Strings; <code>null</code> wird dabei als '---' verglichen.
	 * @param state1 String 1, der verglichen werden soll
	 * @param state2 String 2, der verglichen werden soll
	 */
	public static int compareTexts(String state1, String state2) {
		// null is compared as "---".
		String state01 = state1 == null ? "---" : state1;
		String state02 = state2 == null ? "---" : state2;
		Collator collator = Collator.getInstance();
		// SECONDARY strength ignores case but keeps accent differences. The collator uses the
		// default locale.
		collator.setStrength(Collator.SECONDARY); // Ignore Case
		return collator.compare(state01, state02);
	}

}
