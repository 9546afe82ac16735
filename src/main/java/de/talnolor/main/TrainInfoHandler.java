/*
 * Receives the parsed elements of a stopover response one at a time and collects them for the
 * request's list data source. TrainInfoRequest creates one handler per fetch and wraps it in an
 * XmlStreamParser. onStart must run before any request call, because it creates the stop and
 * coordinate vectors. applyTo runs after the fetch and copies the results into the source. The
 * stops and coordinates vectors grow together, one entry each for every kept stop, while
 * currentIndex and nearestIndex mark the train's own stop and the stop before its destination.
 * Message and attribute elements go straight to the source when it is a TrainInfo.
 */
package de.talnolor.main;

import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.ResourceStrings;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Handles the query(s) for retrieving the stops of a train (or any other
 * traffic stream). 
 *
 */
class TrainInfoHandler implements RequestHandler {

    /**
     * Its source, index, request and app are read, and its cancelled and errorCode fields are
     * written directly.
     */
    final TrainInfoRequest owner;
    // work data
    private Vector stops;
    private Vector coordinates;
    /**
     * 1-based position of the stop matching the origin station and departure time, or -1.
     */
    private int currentIndex;
    /**
     * Set from the stop count once the destination is met after the current stop; -1 until then.
     */
    private int nearestIndex;
    private boolean approxDelay;
    /**
     * First time parsed by parseTime; later, smaller times count as the next day. Only the
     * constructor sets it to -1.
     */
    private int firstTime;

    /**
     * Creates a train info handler.
     */
    TrainInfoHandler(TrainInfoRequest owner) {
        this.owner = owner;
        // stops stays null until onStart, so applyTo without any parsing reports failure.
        stops = null;
        coordinates = null;
        currentIndex = -1;
        nearestIndex = -1;
        approxDelay = false;
        firstTime = -1;
    }

    @Override
    public void onStart() {
        // may be repeated ...
        stops = new Vector();
        coordinates = new Vector();
        currentIndex = -1;
        nearestIndex = -1;
        owner.cancelled = false;
        approxDelay = false;
    }

    @Override
    public boolean request(String path, Hashtable ht, boolean last, String url) {
        // Dispatches on the element name; unknown names are ignored, and false is returned for
        // every element.
        if (path.equals("St")) {
            addStop(ht);
        } else if (path.equals("Attribute")) {
            // Any exception while storing the code/text pair is ignored, so parsing goes on.
            try {
                if (owner.source instanceof TrainInfo) {
                    ((TrainInfo) owner.source).addOrUpdateText((String) ht.get("code"),
                            (String) ht.get("text"));
                }
            } catch (Exception e) {
            }
        } else if (path.equals("Journey")) {
            // Only the exact value "1" sets the flag; every later stop row gets it.
            approxDelay = "1".equals(ht.get("approxDelay"));
        } else if (path.equals("SDay")) {
            try {
                // An SDay element without text sets an empty label.
                String text = "";
                if (ht.containsKey("text")) {
                    text = (String) ht.get("text");
                }
                owner.source.setLabel(owner.index, text);
            } catch (Exception e) {
            }
        } else if (path.equals("HIMMessage")) {
            if (owner.source instanceof TrainInfo) {
                addHimMessage(ht);
            }
        } else if (path.equals("Err")) {
            // Keeps the code for TrainInfoRequest.execute, which compares it with a notice code
            // after the fetch; each value of the element is printed to standard output.
            owner.errorCode = (String) ht.get("code");
            Enumeration enumeration = ht.elements();
            while (enumeration.hasMoreElements()) {
                System.out.println((String) enumeration.nextElement());
            }
        }
        return false;
    }

    @Override
    public void onFinish() {
        // An empty result becomes null, so applyTo resets the source and reports failure.
        if (stops.size() == 0) {
            stops = null;
            coordinates = null;
        }
    }

    private void addHimMessage(Hashtable ht) {
        String title = "";
        String text = "";
        String push = "";
        String key;
        String value;
        String valref;
        Enumeration enumeration = ht.keys();
        Hashtable labels = new Hashtable();
        Hashtable urls = new Hashtable();
        // header and lead become title and text, display is kept as push, labelN and urlN are
        // filed under their suffix N, and any other key is dropped.
        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();
            value = (String) ht.get(key);
            if (key.equals("header")) {
                title = value;
                value = null;
            } else if (key.equals("lead")) {
                text = value;
                value = null;
            } else if (!key.equals("display")) {
                // only the display text is kept as the row's third column
                if (key.equals("global")) {
                    value = null;
                } else if (key.startsWith("label")) {
                    // For example "label2" gives the suffix "2", which pairs it with "url2".
                    valref = key.substring("label".length());
                    labels.put(valref, value);
                    value = null;
                } else {
                    if (key.startsWith("url")) {
                        valref = key.substring("url".length());
                        urls.put(valref, value);
                    }
                    value = null;
                }
            }
            if (value != null) {
                push = value;
            }
        }
        StringBuffer buf = new StringBuffer();
        buf.append("<b>").append(title).append("</b><br>").append(text);
        if (urls.size() > 0) {
            buf.append("<br>");
            enumeration = urls.keys();
            while (enumeration.hasMoreElements()) {
                key = (String) enumeration.nextElement();
                String url = "<a href=\"" + (String) urls.get(key) + "\">"
                        + ((labels.get(key) != null) ? (String) labels.get(key) : ResourceStrings.get("URL_LABEL_STD"))
                        + "</a>";
                buf.append(url);
            }
        }
        buf.toString();
        // ix is the new row's 1-based index and keys its link pairs below.
        int ix = ((TrainInfo) owner.source).addRow(new String[]{title, text, push, null, null, null});
        // Adds one attribute for each urlN key; its label is null when there is no labelN with the
        // same suffix.
        enumeration = urls.keys();
        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();
            ((TrainInfo) owner.source).addAttribute(ix, (String) labels.get(key), (String) urls.get(key));
        }
    }

    private void addStop(Hashtable ht) {
        String name = "";
        String arrTime = "", arrDelay = "";
        String depTime, depDelay = "";
        String platform = "", newPlatform = "", themeInfo;
        int stationId = 0;
        // Without evaId the station id stays 0; an evaId that does not parse drops the whole stop.
        if (ht.get("evaId") != null) {
            try {
                stationId = Integer.parseInt((String) ht.get("evaId"));
            } catch (Exception ex) {
                // a stop without a valid station id is skipped
                return;
            }
        }
        name = (ht.get("name") != null) ? (String) ht.get("name") : "";
        arrTime = (ht.get("arrTime") != null) ? (String) ht.get("arrTime") : "";
        // adelay wins over arrDelay, and likewise ddelay over depDelay below.
        if (ht.get("adelay") != null) {
            arrDelay = (String) ht.get("adelay");
        } else if (ht.get("arrDelay") != null) {
            arrDelay = (String) ht.get("arrDelay");
        }
        depTime = (ht.get("depTime") != null) ? (String) ht.get("depTime") : "";
        if (ht.get("ddelay") != null) {
            depDelay = (String) ht.get("ddelay");
        } else if (ht.get("depDelay") != null) {
            depDelay = (String) ht.get("depDelay");
        }
        if (ht.get("platform") != null) {
            platform = ((String) ht.get("platform")).trim();
        }
        if (ht.get("newpl") != null) {
            newPlatform = (String) ht.get("newpl");
        }
        if (ht.get("addPlatformText") != null) {
            String addPlatformText = (String) ht.get("addPlatformText");
        }
        themeInfo = (ht.get("realinfo") != null) ? (String) ht.get("realinfo") : "";
        // info follows a space, so with only info present the result starts with a space, for
        // example " x".
        themeInfo = (ht.get("info") != null) ? (themeInfo + " " + (String) ht.get("info")) : themeInfo;
        if (ht.get("freitext") != null) {
            String freitext = (String) ht.get("freitext");
            freitext = freitext.trim();
        }
        // A "cancel" delay at any single stop marks the whole train as cancelled.
        if (arrDelay != null && arrDelay.equals("cancel")) {
            owner.cancelled = true;
        }
        if (depDelay != null && depDelay.equals("cancel")) {
            owner.cancelled = true;
        }
        // Stops with neither time are skipped only when the configuration asks for it; otherwise
        // they are kept with both times as -1.
        if (!(owner.app.getConfig().isHideStopsWithoutTimes()
                && depTime.length() == 0 && arrTime.length() == 0)) {
            // For a TrainInfo source these are its station number and typeCode.
            int origId = owner.source.getIconId(owner.index);
            int destId = owner.source.getFlags(owner.index);
            DeviceUtils row =
                    StopListBuilder.createJourneyRow(owner.app, stationId, name, parseTime(arrTime),
                    parseTime(depTime), arrDelay, depDelay, platform, newPlatform, themeInfo,
                    origId, destId,
                    owner.source, owner.index, isTrainInfoOnly(), approxDelay);
            stops.addElement(row);
            // If x or y is missing or not a number, a null entry is stored instead, so coordinates
            // stay aligned with stops.
            int[] xy = new int[2];
            try {
                xy[0] = Integer.parseInt((String) ht.get("x"));
                xy[1] = Integer.parseInt((String) ht.get("y"));
            } catch (NumberFormatException e) {
                xy = null;
            }
            coordinates.addElement(xy);
            // Match on origin station and departure time; currentIndex takes the stop's 1-based
            // position, for example 4 for the fourth kept stop, and a later match overwrites it.
            if (origId == stationId
                    && (parseTime(depTime) == owner.source.getTypeAt(owner.index))) {
                currentIndex = stops.size();
            }
            // Acts only once the current stop is known. The first destination match sets
            // nearestIndex to the stop count minus 2, for example 5 when this is the seventh kept
            // stop.
            if (destId == stationId && currentIndex != -1) {
                if (nearestIndex > stops.size() - 1 || nearestIndex == -1) {
                    nearestIndex = (stops.size() - 2);
                }
            }
        }
    }

    private boolean isTrainInfoOnly() {
        // True for a request of type 2 that has no request date.
        return (owner.request.getType() == 2)
                && (owner.request.getRequestDate() == null);
    }

    /**
     * Parses "hh:mm" to hhmm; times earlier than the first parsed one
     * are moved to the next day by adding 2400. Returns -1 without a colon.
     */
    private int parseTime(String time) {
        int result = -1;
        // Without a colon, including the empty string for a missing time, -1 is returned and
        // firstTime is not touched.
        if (time.indexOf(':') != -1) {
            result = Integer.parseInt(time.substring(0, time.indexOf(':')))
                    * 100 + Integer.parseInt(time.substring(time.indexOf(':') + 1,
                    time.length()));
            if (firstTime == -1) {
                firstTime = result;
            }
            // Arrival is parsed before departure, so the first stop's first time sets the
            // reference; "23:50" then "00:10" gives 2350 and 2410.
            if (firstTime > result) {
                result += 2400;
            }
        }
        return result;
    }

    public boolean applyTo() {
        boolean okay = true;
        // stops is null after an empty response or if onStart never ran.
        if (stops == null) {
            owner.source.reset();
            okay = false;
        } else {
            owner.source.setVectors(stops, coordinates, owner.index);
            // currentIndex and nearestIndex are passed on as they are, including -1 when no match
            // was found.
            owner.source.setSortKey(currentIndex, owner.index);
            owner.source.setSortOrder(nearestIndex, owner.index);
        }
        return okay;
    }
}
