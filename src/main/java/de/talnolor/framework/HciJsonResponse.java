/*
 * Wraps a JSON reply from the HCI service and reads single fields from it on demand, keeping the
 * id of the request it belongs to. Text that fails to parse leaves the JSON null. Every getter
 * then returns null, false or -1, and getHciVersion returns the configured version. Dates and
 * times are handled by reply version. For versions whose name compares at or below _1_06 as a
 * string, the date is returned as stored and times may carry a day prefix. Later versions have a
 * compact date that gets hyphenated and times packed into digits.
 */
package de.talnolor.framework;

import de.talnolor.app.AppConfig;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.hci.model.HCIVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class HciJsonResponse {
    private String requestId;
    private JSONObject json;

    public HciJsonResponse(String requestId, String inContent) {
        this.requestId = requestId;
        try {
            this.json = new JSONObject(inContent);
        } catch (JSONException e) {
            json = null;
        }
    }

    public String getRequestId() {
        return requestId;
    }

    // HCIVersion of request taken if not available in response
    public HCIVersion getHciVersion() {
        if (this.json != null) {
            return HCIVersion.fromValue(this.json.optString("ver", AppConfig.getInstance2().getString("HCI_VERSION")));
        } else {
            return HCIVersion.fromValue(AppConfig.getInstance2().getString("HCI_VERSION"));
        }
    }

    public String getContextRecon() {
        if (this.json != null) {
            return this.json.optString("ctxRecon", null);
        } else {
            return null;
        }
    }

    public String getDepartureName() {
        if (this.json != null) {
            return this.json.optJSONArray("depLocL").optJSONObject(0).optString("name", null);
        } else {
            return null;
        }
    }

    public String getArrivalName() {
        if (this.json != null) {
            return this.json.optJSONArray("arrLocL").optJSONObject(0).optString("name", null);
        } else {
            return null;
        }
    }

    public Location2 getDepartureLocation() {
        Location2 departureLocation = null;
        if (json != null) {
            // The name comes from getDepartureName; the id and the x/y coordinates come from the
            // same first depLocL entry.
            departureLocation = new Location2(getDepartureName());
            JSONObject depLoc = this.json.optJSONArray("depLocL").optJSONObject(0);
            departureLocation.setRawId(depLoc.optString("lid"));
            departureLocation.setX(depLoc.optJSONObject("crd").optInt("x"));
            departureLocation.setY(depLoc.optJSONObject("crd").optInt("y"));
        }
        return departureLocation;
    }

    @SuppressWarnings("StringConcatenationMissingWhitespace")
    public String getOutDate() {
        if (this.json != null) {
            if (getHciVersion().toString().compareTo(HCIVersion._1_06.toString()) <= 0) {
                return this.json.optString("outDate", null);
            } else {
                String outDate = this.json.optString("outDate", null);
                if (outDate == null) {
                    return null;
                }
                // Splits the compact yyyyMMdd form into yyyy-MM-dd; everything after the sixth
                // character goes into the day part.
                return outDate.substring(0, 4) + '-'
                        + outDate.substring(4, 6) + '-'
                        + outDate.substring(6);
            }
        } else {
            return null;
        }
    }


    /**
     * Departure date and time as one DateTime (outDate in either of its forms, yyyyMMdd or
     * yyyy-MM-dd, plus outTime); null when the response has no date.
     */
    public DateTime getOutDateTime() {
        String date = getOutDate();
        if (date == null) {
            return null;
        }
        // A hyphen after the first character marks the yyyy-MM-dd form; otherwise the compact date
        // parser is used.
        DateTime day = date.indexOf('-') > 0 ? DateTime.parse(date) : DateTime.parseDate(date);
        int time = getOutTime();
        // A time of -1, meaning missing or unparseable, gives the date alone; otherwise the value
        // from parseTime is combined with the day's date.
        return time < 0 ? day : DateTime.of(day.getDate(), time);
    }

    public int getOutTime() {
        return parseTime("outTime");
    }

    public int getArrivalTime() {
        return parseTime("aTime");
    }

    public String getTitle() {
        if (this.json != null) {
            return this.json.optString("title", null);
        } else {
            return null;
        }
    }

    public String getShortUrl() {
        if (this.json != null) {
            return this.json.optString("shorturl", null);
        } else {
            return null;
        }
    }

    public boolean isMine() {
        if (this.json != null) {
            return this.json.optBoolean("isMine", false);
        } else {
            return false;
        }
    }

    /**
     * Returns hours*100 + minutes, plus 2400 for each day of offset, or -1 when the JSON is null
     * or no format matches. The plain "HH:mm" form is tried first for every version, and the
     * version-specific form is tried only if that fails; a missing key yields an empty string,
     * which fails both.
     */
    private int parseTime(String key) {
        int timeIntern = -1;
        if (this.json != null) {
            try {
                // e.g. "09:36"
                String[] outTime = this.json.optString(key).split(":");
                // For "09:36" this gives 9*100 + 36 = 936.
                timeIntern = Integer.parseInt(outTime[0]) * 100 + Integer.parseInt(outTime[1]);
            } catch (Exception e) {
                if (getHciVersion().toString().compareTo(HCIVersion._1_06.toString()) <= 0) {
                    try {
                        // e.g. "4d09:38:00"
                        String[] outTime = this.json.optString(key).split("d");
                        // For "4d09:38:00" this gives 4*2400 + 9*100 + 38 = 10538; the seconds are
                        // ignored.
                        timeIntern = Integer.parseInt(outTime[0]) * (24 * 100) +
                                Integer.parseInt(outTime[1].split(":")[0]) * 100 +
                                Integer.parseInt(outTime[1].split(":")[1]);
                    } catch (Exception e2) {
                    }
                } else {
                    try {
                        // day offset, hours, minutes and seconds packed into one number
                        int outTime = Integer.parseInt(this.json.optString(key));
                        // For 1093800 this gives 1*2400 + 9*100 + 38 = 3338; the last two digits
                        // are dropped.
                        timeIntern = (outTime / 1000000) * (24 * 100) +
                                (outTime % 1000000 / 10000) * 100 +
                                outTime % 10000 / 100;
                    } catch (Exception e2) {
                    }
                }
            }
        }
        return timeIntern;
    }

}
