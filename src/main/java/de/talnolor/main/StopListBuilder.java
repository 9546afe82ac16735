/*
 * Collects the entries of a journey's detail page into one ordered vector, and getItems copies
 * that vector out; each add or populate call appends at the end, so the caller's call order sets
 * the page order. populate builds a header item plus items converted from HTML, then styles them
 * as one info box. addStopSections, addGroupDetails and the hint methods append further entries.
 * The static helpers work on a nine-element per-stop data vector: createJourneyRow fills it, and
 * getTime, getPassState, updatePassState and isTrackEntry read its times to decide which stops are
 * passed and which icon and time range each row gets.
 */
package de.talnolor.main;

import android.graphics.Bitmap;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.ColorConstants;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.PerlLineView;
import de.talnolor.framework.ResourceStrings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Builds the list items of a journey detail page: the header, the sections and
 * messages, the stops and the hints.
 */
public class StopListBuilder {

    /**
     * Header entry at index 0, followed by the entries converted from the header HTML; stays null
     * until buildHeader runs, which is how populate builds the header only once.
     */
    private DeviceUtils[] stopItems = null;
    /**
     * Page entries in display order; every add method and the styling pass append here, and
     * getItems copies it into an array.
     */
    private Vector listItems = new Vector();
    /**
     * Set only when the source page has an extra location; it is attached under the header entry
     * and later given the header's style.
     */
    private DeviceUtils operatorItem = null;

    private AppEnvironment app;
    private PageChain context;
    /**
     * journey together with journeyIndex selects the data row that all instance methods read.
     */
    private ListDataSource journey;
    private int journeyIndex;
    private String profileId;

    public StopListBuilder(AppEnvironment app, PageChain context,
            ListDataSource journey, int journeyIndex, String profileId) {
        this.app = app;
        this.context = context;
        this.journey = journey;
        this.journeyIndex = journeyIndex;
        this.profileId = profileId;
    }

    /**
     * A second call skips building but still runs the styling pass, which appends the existing
     * header entries to listItems again.
     */
    public void populate(String header, int startIndex, int endIndex,
            String optionalAttrib) {
        if (stopItems == null) {
            buildHeader(header, startIndex, endIndex, optionalAttrib);
        }
        if (stopItems != null) {
            applyInfoBoxStyles();
        }
    }

    /**
     * startIndex picks the heading: 1 takes the text at endIndex, 2 takes the detail at endIndex,
     * and any other value uses the journey name plus footer and keeps the title for the direction
     * suffix; buf7 gathers the HTML shown under the heading.
     */
    private void buildHeader(String header, int startIndex, int endIndex,
            String optionalAttrib) {
        String type0 = "";
        String strHead;

        StringBuffer buf7 = new StringBuffer();

        if (startIndex == 1) {
            strHead = journey.getTextAt(journeyIndex, endIndex);
        } else if (startIndex == 2) {
            strHead = journey.getDetailAt(journeyIndex, endIndex);
        } else {
            type0 = journey.getTitleAt(journeyIndex);
            strHead = AppTools.getJourneyName(app, journey, journeyIndex);
            String strHead2 = journey.getFooter(journeyIndex);
            if (strHead2 != null) {
                strHead += " / " + strHead2;
            }

            buf7.setLength(0);

            // Zugausfall-Ticker
            if ((journey.getColumnCount() == -2)
                    && (journey.getSelectedIndex() == journeyIndex)) {
                // The cancellation notice is added only for column count -2 and when this journey
                // is the selected one; the surrounding breaks keep it apart from the attributes
                // appended next.
                buf7.append("<br>")
                        .append(ResourceStrings.getString("RT_CANCEL"))
                        .append("<br><br>");
            }
        }
        // optionalAttrib is appended for every startIndex, after any cancellation notice.
        if (optionalAttrib != null) {
            buf7.append(optionalAttrib);
        }

        // Attributes are shown when the key is missing or set to "1"; any other value hides them.
        if (!app.getConfig().hasKey("TI_SHOW_ATTRIBUTES_IN_HEADER")
                || "1".equals(app.getConfig().getValue("TI_SHOW_ATTRIBUTES_IN_HEADER"))) {
            buf7.append(buildAttributeHtml(startIndex));
        }

        // The icon array stays non-null only for a real product icon; a fallback icon or any
        // exception leaves the header without an icon.
        BitmapLoader[] prodImage;
        try {

            prodImage = new BitmapLoader[] {
                TalnolorUtil.getProductIcon(app, journey, journeyIndex)};
            if (prodImage[0].isFallback()) {
                prodImage = null;
            }
        } catch (Exception e) {
            prodImage = null;
        }

        // An extra location becomes an operator sub-entry and no direction is appended; otherwise
        // the title, or else the code, is appended unless it is "---". Example: heading "ICE 12"
        // and title "Kassel" give "ICE 12 <label> Kassel". For startIndex 1 or 2 the title is "",
        // so only the label and a trailing space are appended.
        if (context.getSource().getExtraLocation() != null) {
            String addOp = context.getSource().getExtraLocation().getName();
            operatorItem = new DeviceUtils(app, addOp, null, "PR");
        } else if (!type0.equals("---")) {
            String tmp;
            // Local context uses the "to" label; otherwise the direction label is used.
            if (context != null && context.isLocal()) {
                tmp = AppTools.getToLabel();
            } else {
                tmp = AppTools.getDirectionLabel();
            }
            strHead += " " + tmp + " " + type0;
        } else if (!journey.getCodeAt(journeyIndex).equals("---")) {
            String tmp;
            if (context != null && context.isLocal()) {
                tmp = AppTools.getToLabel();
            } else {
                tmp = AppTools.getDirectionLabel();
            }
            strHead += " " + tmp + " " + journey.getCodeAt(journeyIndex);
        }

        Vector vl3 = HtmlMessageDialog.createItems(app, buf7.toString());

        // One slot more than the HTML entries, because slot 0 holds the heading entry.
        stopItems = new DeviceUtils[vl3.size() + 1];

        stopItems[0] = new DeviceUtils(app, prodImage, new String[] {strHead},
                new String[] {"PL"});
        if (operatorItem != null) {
            stopItems[0].addSubItems(new DeviceUtils[] {operatorItem}, null, false, null);
        }

        // The header entry's action is the header string passed to populate.
        stopItems[0].setAction(header);
        for (int i = 0; i < vl3.size(); i++) {
            stopItems[i + 1] = (DeviceUtils) vl3.elementAt(i);
        }
    }

    /**
     * With one entry it gets TA_INFOBOX; otherwise the first gets TOP, the last LAST, and the rest
     * MEMBER. Example with three entries: TOP, MEMBER, LAST. Each is then appended to listItems in
     * order.
     */
    private void applyInfoBoxStyles() {
        for (int i = 0; i < stopItems.length; i++) {
            if (stopItems.length == 1) {
                stopItems[i].setStyle("TA_INFOBOX");
            }
            else if (i == 0) {
                stopItems[i].setStyle("TA_INFOBOX_TOP");
            }
            else if (i == stopItems.length - 1) {
                stopItems[i].setStyle("TA_INFOBOX_LAST");
            } else {
                stopItems[i].setStyle("TA_INFOBOX_MEMBER");
            }
            listItems.addElement(stopItems[i]);
        }
        // The operator sub-entry copies the header's style so it matches the box top.
        if (operatorItem != null) {
            operatorItem.setStyle(stopItems[0].getStyle());
        }
    }

    /**
     * Appends three blocks in order: section stations, news of this journey, and product messages,
     * each of the first two closed by a separator when present.
     */
    public void addStopSections() {
        // Names already shown are kept here, so a name listed as GrossSt is not repeated as
        // StreckenSt, and duplicates within one type appear once.
        Hashtable memory = new Hashtable();
        boolean sectionAdded = false;

        // draw the grenz and strecken stations
        String[] sections = journey.getNames(journeyIndex);
        // Read in parallel with sections using the same index, so it must be at least as long as
        // sections.
        String[] sectionType = journey.getOptions(journeyIndex);
        if (sections.length > 0) {
            // All GrossSt names go first in the highlight color, then all StreckenSt names in the
            // alert color, so entries group by type whatever their order in the array.
            for (int i = 0; i < sections.length; i++) {
                if (sectionType[i].equals("GrossSt")) {
                    if (!memory.containsKey(sections[i])) {
                        DeviceUtils li = new DeviceUtils(app, sections[i]);
                        li.setAction("no select");
                        li.setStyle("TA_LIST_INFO");
                        li.setTextSize(DeviceUtils.TEXT_SIZE);
                        li.setTextColors(new int[] {ColorConstants.HIGHLIGHT});
                        memory.put(sections[i], "");
                        listItems.addElement(li);
                    }
                    // The flag is set even for a skipped duplicate, so the separator still
                    // follows.
                    sectionAdded = true;
                }
            }
            for (int i = 0; i < sections.length; i++) {
                if (sectionType[i].equals("StreckenSt")) {
                    if (!memory.containsKey(sections[i])) {
                        DeviceUtils li = new DeviceUtils(app, sections[i]);
                        li.setAction("no select");
                        li.setStyle("TA_LIST_INFO");
                        li.setTextSize(DeviceUtils.TEXT_SIZE);
                        li.setTextColors(new int[] {ColorConstants.ALERT});
                        memory.put(sections[i], "");
                        listItems.addElement(li);
                    }
                    sectionAdded = true;
                }
            }
            if (sectionAdded) {
                DeviceUtils li = new DeviceUtils(app, null);
                li.setAction("no select");
                li.setStyle("TA_SEPARATOR");
                listItems.addElement(li);
            }
        }

        // draw the news above the journey
        sectionAdded = false;
        // The loop count comes from this array while the texts come from the keys array, which
        // must have at least as many elements.
        int[] indexMemory = journey.getValuesAt(journeyIndex);
        if (indexMemory != null) {
            String[] news = journey.getKeysAt(journeyIndex);
            for (int i = 0; i < indexMemory.length; i++) {
                DeviceUtils li = new DeviceUtils(app, news[i]);
                li.setStyle("TA_LIST_INFO");
                li.setTextSize(DeviceUtils.TEXT_SIZE);
                li.setAction("no select");
                li.setTextColors(new int[]{ColorConstants.ALERT});
                listItems.addElement(li);
            }
            // A non-null but empty array still sets the flag, so a lone separator is added.
            sectionAdded = true;
        }
        if (sectionAdded) {
            DeviceUtils li = new DeviceUtils(app, null);
            li.setAction("no select");
            li.setStyle("TA_SEPARATOR");
            listItems.addElement(li);
        }

        // messages of the journey's product, with icon, text and links
        String productType = TalnolorUtil.getProductKey(app, journey, journeyIndex);
        // Follows the getRowSpan chain from 0, each value being a message row, until it returns 0;
        // the chain must end in 0 for the loop to stop.
        for (int rowIndex = journey.getRowSpan(0); rowIndex != 0; rowIndex = journey
                .getRowSpan(rowIndex)) {
            // Only messages whose product key equals this journey's product key are shown.
            if (productType.equals(TalnolorUtil.getProductKey(app, journey, journey.getIndexFor(rowIndex)))) {
                BitmapLoader bl = new BitmapLoader(app.getContext(), "haf_rt", journey
                        .getIconName(rowIndex));
                // A missing named icon is replaced by the "him" icon.
                if (bl.isFallback()) {
                    bl = new BitmapLoader(app.getContext(), "haf_rt", "him");
                }
                String msg = journey.getTooltip(rowIndex);
                String longmsg = journey.getSubtext(rowIndex);

                // An empty short text skips the whole message, including its long text and links.
                if (msg.length() != 0) {
                    DeviceUtils li = new DeviceUtils(app, bl, msg);
                    li.setDisplayMode(1);
                    li.setAction("no select");
                    li.setStyle("FAV_LEGEND");
                    listItems.addElement(li);
                    StringBuffer buf6 = new StringBuffer();
                    // "---" marks an absent long text.
                    if (longmsg != null && !longmsg.equals("---")) {
                        buf6.append(longmsg.trim());
                    }
                    // Each row holds the link text at [0] and the target at [1]; with empty text
                    // the target itself is shown, so row {"", U} gives an anchor reading U.
                    String[][] urls = journey.getTable(rowIndex);
                    if (urls != null) {
                        buf6.append("<br><br>");
                        for (int i = 0; i < urls.length; i++) {
                            String url = urls[i][1];
                            String urlText = urls[i][0];
                            if ((urlText == null) || (urlText.length() == 0)) {
                                urlText = url;
                            }
                            buf6.append("<a href=\"").append(url)
                                    .append("\">").append(urlText)
                                    .append("</a><br>");
                        }
                    }
                    // Converted entries get the same FAV_LEGEND style as the short-text row above
                    // them.
                    Vector vl3 = HtmlMessageDialog.createItems(app, buf6
                            .toString());
                    for (int i = 0; i < vl3.size(); i++) {
                        li = (DeviceUtils) vl3.elementAt(i);
                        li.setStyle("FAV_LEGEND");
                        listItems.addElement(li);
                    }
                }
            }
        }
    }

    // groupDetailViews: if true, the rows get the "no select" action.
    public void addGroupDetails(boolean groupDetailViews) {
        // Each element of the group vector is cast to PerlLineView below, and its data must be the
        // nine-element vector built by createJourneyRow.
        if(journey.hasEntries(journeyIndex)) {
            Vector groupDetails = journey.getVectorAt(journeyIndex);
            if(groupDetails != null) {
                if(app.getConfig().filterGroupDetails()) {
                    // hide rows without a time at index 2
                    Vector groupDetails2 = new Vector(groupDetails.size());
                    for(Object object: groupDetails) {
                        groupDetails2.add(object);
                    }
                    Iterator itr = groupDetails2.iterator();
                    while (itr.hasNext()) {
                        Vector rowAttributes = (Vector)((DeviceUtils)itr.next()).getData();
                        DateTime departureTime = (DateTime)rowAttributes.elementAt(2);
                        if(departureTime == null) {
                            itr.remove();
                        }
                    }
                    groupDetails = groupDetails2;
                }
                // One shared "now" keeps the pass states of all rows consistent with each other.
                DateTime nowTime = new DateTime();
                // Starting from UNKNOWN lets the first row's own state decide.
                PassStatus lastKnownState = PassStatus.UNKNOWN;
                // rownum 0 is top row, last Rownum is last one
                int stoppcnt = groupDetails.size();
                for (int rownum = 0; rownum < groupDetails.size(); rownum++) {
                    PerlLineView prevStop, nextStop, currStop;
                    currStop = (PerlLineView) groupDetails.elementAt(rownum);
                    prevStop = (rownum > 0) ? (PerlLineView) groupDetails.elementAt(rownum - 1): null;
                    nextStop = (rownum < groupDetails.size() - 1) ? (PerlLineView) groupDetails.elementAt(rownum + 1): null;

                    String pf1 = "TA_GROUP_DETAIL_MEMBER_ODD";
                    // The top row clears column 0, the arrival time, and the last row clears
                    // column 1, the departure time. A single row takes this first branch, so it
                    // keeps its departure column.
                    if (rownum == 0) {
                        currStop.setStyle("TA_GROUP_DETAIL_TOP");
                        String[] col = currStop.getTexts();
                        col[0] = "";
                        currStop.setTexts(col);
                    } else if (rownum == groupDetails.size() - 1) {
                        currStop.setStyle("TA_GROUP_DETAIL_LAST");
                        String[] col = currStop.getTexts();
                        col[1] = "";
                        currStop.setTexts(col);
                    } else {
                        currStop.setStyle(pf1);
                    }
                    if (groupDetailViews) {
                        currStop.setAction("no select");
                    }
                    // The state must be updated before the icon is chosen, and it is carried into
                    // the next row.
                    lastKnownState = updatePassState(currStop, nowTime, lastKnownState);
                    // set stopIcon
                    setStopIcon(currStop, prevStop, nextStop, rownum, stoppcnt, lastKnownState);
                    listItems.addElement(currStop);

                }

            }
        }
    }

    /**
     * First and last rows choose between a plain icon and a train variant by PASSED. Middle rows
     * use STOP_TRAIN for PASSED, STOP for NOT_YET_PASSED, and STOP_REACHED for PASSING or UNKNOWN.
     */
    private void setStopIcon(PerlLineView currStop, PerlLineView prevStop, PerlLineView nextStop,
                             int rownum, int stoppcnt,
                             PassStatus lastKnownState) {
        if(rownum == 0) {
            // TOP row: icon either start or start_train
            if(lastKnownState == PassStatus.PASSED) {
                currStop.setLineRes(R.drawable.haf_perl_START_TRAIN);
            } else {
                currStop.setLineRes(R.drawable.haf_perl_START);
            }
        } else if(rownum == stoppcnt - 1) {
            // LAST row: icon is target or target_train
            if(lastKnownState == PassStatus.PASSED) {
                currStop.setLineRes(R.drawable.haf_perl_TARGET_TRAIN);
            } else {
                currStop.setLineRes(R.drawable.haf_perl_TARGET);
            }
        } else {
            if(lastKnownState == PassStatus.PASSED) {
                currStop.setLineRes(R.drawable.haf_perl_STOP_TRAIN);
            } else if(lastKnownState == PassStatus.NOT_YET_PASSED) {
                currStop.setLineRes(R.drawable.haf_perl_STOP);
            }
            else {
                currStop.setLineRes(R.drawable.haf_perl_STOP_REACHED);
            }
        }
        // The row's time range runs from the midpoint with the previous stop to the midpoint with
        // the next one, centred between its own arrival and departure.
        currStop.setTimeRange(getLeftBound(currStop, prevStop), getRightBound(currStop, nextStop), getCenterX(currStop));
    }

    /**
     * Midpoint between the previous departure and this arrival; example: 600000 and 1200000 ms
     * give 900000. The first row starts at its own departure.
     */
    private long getLeftBound(PerlLineView currStop, PerlLineView prevStop) {
        if(prevStop == null) {
            return getTime(currStop,true).getTime();
        } else {
            long prevDep = getTime(prevStop,true).getTime();
            long currArr = getTime(currStop,false).getTime();
            return prevDep + (currArr - prevDep)/2;
        }
    }

    /**
     * Midpoint between this departure and the next arrival; the last row ends at its own arrival.
     */
    private long getRightBound(PerlLineView currStop, PerlLineView nextStop) {
        if(nextStop == null) {
            return getTime(currStop,false).getTime();
        } else {
            long currDep  = getTime(currStop,true).getTime();
            long nextArr = getTime(nextStop,false).getTime();
            return currDep + (nextArr - currDep)/2;
        }
    }

    /**
     * Example: arrival 60000 and departure 180000 ms give 120000; a stop with only one time
     * centres on it because getTime falls back.
     */
    private long getCenterX(PerlLineView currStop) {
        long left = getTime(currStop,false).getTime();
        long right = getTime(currStop,true).getTime();
        return left + (right - left)/2;
    }

    /**
     * depArr true reads the departure slot (element 2), false the arrival slot (element 6),
     * falling back to the other slot and then to epoch 0; entries that are not track entries also
     * get epoch 0, so the result is never null.
     */
    public static DateTime getTime(DeviceUtils item, boolean depArr) {
        DateTime get = new DateTime();
        get.setTime(0L);
        if(isTrackEntry(item)) {
            Vector vv = (Vector)item.getData();
            // trackEntry is a Vector with 9 elements: [0] key, [1] journey index,
            // [2] departure (or arrival) time, [3] row description,
            // [4] direction index, [5] arrival time index, [6] arrival time,
            // [7] delay in ms, [8] departure time index

            get = (depArr == true) ? (DateTime) vv.elementAt(2) : (DateTime) vv.elementAt(6);
            if(get == null) {
                get = (depArr == true) ? (DateTime) vv.elementAt(6) : (DateTime) vv.elementAt(2);
            }
            if(get == null) {
                get = new DateTime();
                get.setTime(0L);
            }
        }
        return get;
    }

    /**
     * NOT_YET_PASSED when arrival is after now, PASSED when departure is before now, otherwise
     * PASSING. Example: arrival 10:00, departure 10:05, now 10:02 gives PASSING. Rows without
     * times read as epoch 0 and so count as PASSED; entries that are not track entries stay
     * UNKNOWN.
     */
    public static PassStatus getPassState(DeviceUtils item, DateTime nowTime) {
        PassStatus get = PassStatus.UNKNOWN;
        if(isTrackEntry(item)) {
            DateTime arr = getTime(item, false);
            DateTime dep = getTime(item, true);
            if( (arr != null || dep != null) ) {
                if (arr != null && arr.getValue() > nowTime.getValue()) {
                    get = PassStatus.NOT_YET_PASSED;
                } else if (arr == null && dep.getValue() > nowTime.getValue()) {
                    get = PassStatus.NOT_YET_PASSED;
                } else {
                    if ( (dep != null && dep.getValue() < nowTime.getValue())
                            || (dep == null && arr.getValue() < nowTime.getValue()) ) {
                        get = PassStatus.PASSED;
                    }
                    else {
                        get = PassStatus.PASSING;
                    }
                }
            }
        }
        return get;
    }

    /**
     * Returns the pass state of the given row. Once a row is not yet passed
     * or being passed, all following rows count as not yet passed. If the
     * state of the row is unknown, the last known state is kept.
     *
     * @param   item      general list entry
     * @param   nowTime   current time
     * @param   lastKnown state of the previous row
     * @return            one of UNKNOWN NOT_YET_PASSED PASSING PASSED
     */
    public static PassStatus updatePassState(DeviceUtils item, DateTime nowTime, PassStatus lastKnown) {
        PassStatus get = PassStatus.UNKNOWN;
        // Example: states PASSED, PASSING, then a row that is itself PASSED yields NOT_YET_PASSED
        // for that row, because PASSING stops further checks.
        if( (lastKnown != PassStatus.NOT_YET_PASSED) &&
                (lastKnown != PassStatus.PASSING) ) {
            PassStatus currPass = getPassState(item,nowTime);
            get = (currPass != PassStatus.UNKNOWN) ? currPass : lastKnown;
        }
        else {
            get = PassStatus.NOT_YET_PASSED;
        }
        return get;
    }

    /**
     * Appends an unselectable info entry with the stop-cancel icon.
     */
    public void addCancelledHint() {
        DeviceUtils li = addListItem(ResourceStrings
                .getString("RT_CANCEL_STOP"), " L");
        BitmapLoader img;
        img = new BitmapLoader(app.getContext(), "haf_rt", "stopcancel");
        li.setIcon(img);
    }

    /**
     * A caption entry followed by one entry per runs text, all separator-styled and unselectable;
     * nothing is added when the count is 0.
     */
    public void addRunsSection() {
        if (journey.getRunsCount() > 0) {
            addItem(ResourceStrings.getString("CAP_RUNS"), "TA_SEPARATOR", "no select");

            for (int i = 0; i < journey.getRunsCount(); i++) {
                addItemWithStyle(journey.getRunsText(i), "TA_SEPARATOR", "no select", " L");
            }
        }
    }

    public void addHintSection() {
        addListItem(ResourceStrings.getString("CAP_HINT"), "BL");
    }

    /**
     * Shown only when the config enables it and the context is not local.
     */
    public void addNoRealtimeHint() {
        if (app.getConfig().isNoRtHintShown()) {
            if (!context.isLocal()) {
               addInfoItem(ResourceStrings.getString("NO_RT_HINT"));
            }
        }
    }

    public void addNoGuaranteeHint() {
        addInfoItem(ResourceStrings.getString("NO_GUARANTIE"));
    }

    public void addEmptySeparator() {
        addItem("", "TA_SEPARATOR", "no select");
    }

    /**
     * Only for a local context, as a highlighted separator line framed by dashes.
     */
    public void addOfflineNotice() {
        if (context != null && context.isLocal()) {
            DeviceUtils li = addItemWithStyle("- "
                        + ResourceStrings.getString("OFFLINE") + " -", "TA_SEPARATOR", "no select", " L");
            li.setHighlighted(true);
        }
    }

    /**
     * Returns the HTML text of the attribute rows.
     * @param startIndex only for 0 the attributes of the journey are listed
     */
    private String buildAttributeHtml(int startIndex) {
        StringBuffer sb = new StringBuffer();
        String allRowsString = "";
        // Converts bitmap pixels to density-independent size; example: density 2.0 turns a
        // 48-pixel-wide bitmap into width 24.
        float scale = 1 / app.getTalnolorApp().getResources().getDisplayMetrics().density;

        // operator row
        String match = journey.getGroupName(journeyIndex);
        // Operator row when a name exists and either the operator is always shown, or
        // SHOW_OPERATOR is "2" and the name differs from DEF_OPERATOR.
        if (match != null
                && (app.getConfig().isOperatorShown() || (("2".equals(app.getConfig().getValue("SHOW_OPERATOR")))
                        && !match.equals(app.getConfig().getValue("DEF_OPERATOR"))))) {
            StringBuffer operatorName = new StringBuffer(match);
            int ix = 0;
            // Removes one space of each double space until none remain; "A   B" becomes "A B"
            // after two passes.
            while ((ix = operatorName.toString().indexOf("  ")) != -1) {
                operatorName.deleteCharAt(ix);
            }

            // The operator row always uses the UNKNOWN attribute icon.
            Bitmap bmap = new BitmapLoader(app.getContext(), "haf_attrib", "UNKNOWN").getBitmap();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The icon is PNG-encoded and embedded as a base64 data URI, so the HTML carries the
            // image inline.
            bmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] imageBytes = new byte[baos.size()];
            imageBytes = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
            }
            String imageStr = TalnolorUtil.encodeBase64(imageBytes);
            match = operatorName.toString().trim();
            allRowsString += ("<tr><td valign=\"top\">" +
                            "<img src=\"data:image/png;base64," +
                            imageStr +
                            "\" width=\"" +
                            (int)(bmap.getWidth() * scale) +
                            "\" height=\"" +
                            (int)(bmap.getHeight() * scale) +
                            "\"/></td>"
                                +
                            "<td valign=\"middle\" style=\"font-size:" + DeviceUtils.TEXT_SIZE + "px;\">"
                            + match + "</td></tr>");
        }

        // The table is appended only here, so for any other startIndex the result is empty, even
        // when an operator row was built.
        if(startIndex == 0) {
            // table with all attributes of the journey
            int an = journey.getRankAt(journeyIndex);
            for (int i = 0; i < an; i++) {
                match = journey.getLabelAt(journeyIndex, i);
                // Labels shorter than 6 characters are skipped, as are those with "???" from index
                // 5. The first two characters name the icon and the text from index 4 is shown;
                // example "abcdWifi" gives icon "ab" and text "Wifi".
                if (match != null && match.length() >= 6) {
                    if (match.substring(5).startsWith("???")) { continue; }
                    try {
                        BitmapLoader img = new BitmapLoader(app.getContext(), "haf_attrib", match.substring(0, 2));
                        if(img.isFallback()){
                          img = new BitmapLoader(app.getContext(), "haf_attrib", "UNKNOWN");
                        }
                        Bitmap bmap = img.getBitmap();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] imageBytes = new byte[baos.size()];
                        imageBytes = baos.toByteArray();
                        baos.close();
                        String imageStr = TalnolorUtil.encodeBase64(imageBytes);
                        allRowsString += "<tr><td valign=\"top\"><img src=\"data:image/png;base64,"
                                + imageStr
                                + "\" width=\""
                                + (int)(bmap.getWidth() * scale) + "\" height=\""
                                + (int)(bmap.getHeight() * scale)
                                + "\"/></td>"
                                + "<td valign=\"middle\" style=\"font-size:" + DeviceUtils.TEXT_SIZE + "px;\">"
                                + match.substring(4) + "</td></tr>";
                    } catch (IOException e) {
                        // On an IOException the row keeps its text with a blank icon cell.
                        allRowsString += "<tr><td valign=\"top\">&nbsp;</td>"
                                + "<td valign=\"middle\" style=\"font-size:" + DeviceUtils.TEXT_SIZE + "px;\">"
                                + match.substring(4) + "</td></tr>";
                    }
                }
            }

            // The table wrapper is written only when at least one row exists.
            if (allRowsString.trim().length() > 0) {
                sb.append("<table>" + allRowsString + "</table>");
            }
        }
        return sb.toString();
    }

    public DeviceUtils[] getItems() {
        // A copy, so entries added later do not change an array already returned.
        DeviceUtils[] items = new DeviceUtils[listItems.size()];
        listItems.copyInto(items);
        return items;
    }

    private DeviceUtils addInfoItem(String itemText) {
        return addListItem(itemText, " L");
    }

    /**
     * Every info entry made here is unselectable and uses the TA_LIST_INFO style; listAttrib sets
     * its alignment attribute, such as " L" or "BL".
     */
    private DeviceUtils addListItem(String itemText, String listAttrib) {
        return addItemWithStyle(itemText, "TA_LIST_INFO", "no select", listAttrib);
    }

    private DeviceUtils addItem(String text, String style, String action) {
        DeviceUtils li = new DeviceUtils(app, text);
        li.setAction(action);
        li.setStyle(style);
        listItems.addElement(li);
        return li;
    }

    private DeviceUtils addItemWithStyle(String text, String style,
            String action, String listAttrib) {
        DeviceUtils li = addItem(text, style, action);
        li.setAttributes(new String[] {listAttrib});
        return li;
    }

    /**
     * Rows from createJourneyRow with a time have actions starting with "track". Rows made
     * unselectable still count when their data is a nine-element vector whose element 2 is a
     * DateTime; rows with no time at all have a null element 2 and do not count.
     */
    public static boolean isTrackEntry(DeviceUtils item) {
        boolean get = false;
        if(item.getAction() != null) {
            if (item.getAction().startsWith("track")) {
                get = true;
            }
            else if (item.getAction().equals("no select")) {
                if (item.getData() instanceof Vector) {
                    Vector fourUp = (Vector) item.getData();
                    if(fourUp.size() == 9) {
                        get = fourUp.elementAt(2) instanceof DateTime;
                    }
                }
            }
        }
        return get;
    }

    /**
     * Creates the list row of one stop of a journey.
     *
     * @param app the app environment
     * @param jnr the journey index
     * @param key the row key
     * @param arrivalStopIndex the arrival time, -1 if there is none
     * @param departureStopIndex the departure time, -1 if there is none
     * @param arrivalDelay the real-time arrival information
     * @param departureDelay the real-time departure information
     * @param plannedPlatform planned platform
     * @param actualPlatform actual platform
     * @param message the message shown in the row
     * @param hcount only stored in the row description
     * @param bcount only stored in the row description
     * @param jny the journey
     * @param jnrDirFav index used for the line info
     * @param hideInfoDetail if true no date is added to the description
     * @param showSeconds passed on to the time formatting
     * @return the row
     */

    public static DeviceUtils createJourneyRow(AppEnvironment app, int jnr,
            String key, int arrivalStopIndex, int departureStopIndex,
            String arrivalDelay, String departureDelay, String plannedPlatform,
            String actualPlatform, String message, int hcount, int bcount,
            ListDataSource jny, int jnrDirFav, boolean hideInfoDetail, boolean showSeconds) {

        StringBuffer sss = new StringBuffer();
        sss.setLength(0);

        PerlLineView li = new PerlLineView(app, key);
        li.setAttributes(new String[] {"  "});
        li.setAttributes(new String[] {null, " R" + TalnolorUtil.formatUtcOffset(-1, -1, true, true), null});

        // ---------- INIT OF ALL ENTRIES --------------------------
        String[] cols = {"", "", "", "", "", ""};
        // Columns 0 and 1 hold the planned arrival and departure, 2 and 3 the real-time arrival
        // and departure, and 4 the platform; attr, fg and fgmask are parallel to cols.
        String[] attr = {" R00:00", " R00:00", " L"+TalnolorUtil.formatUtcOffset(-1, -1, true, true),
                " L"+TalnolorUtil.formatUtcOffset(-1, -1, true, true), " R", " R"};
        int[] fg = {ColorConstants.DEFAULT, ColorConstants.DEFAULT, ColorConstants.DEFAULT,
                ColorConstants.DEFAULT, ColorConstants.DEFAULT, ColorConstants.DEFAULT};
        int[] fgmask = {ColorConstants.DEFAULT_MASK, ColorConstants.DEFAULT_MASK, ColorConstants.DEFAULT_MASK,
                ColorConstants.DEFAULT_MASK, ColorConstants.DEFAULT_MASK, ColorConstants.DEFAULT_MASK};

        DateTime t = null;

        // t prefers the departure time; the arrival time is used only when there is no departure.
        if (departureStopIndex != -1) {
            cols[1] = ResourceStrings.formatTime(departureStopIndex);
            ResourceStrings.getString("OV_HEAD_AB");
            t = TalnolorUtil.createTimeWithOffset(jny.getCount(), departureStopIndex, TalnolorUtil
                    .identity(TalnolorUtil.parseIntOrMin(departureDelay)));
        } else {
            cols[1] = "-";
        }
        if (arrivalStopIndex != -1) {
            cols[0] = ResourceStrings.formatTime(arrivalStopIndex);
            ResourceStrings.getString("OV_HEAD_AN");
            if (t == null) {
                t = TalnolorUtil.createTimeWithOffset(jny.getCount(), arrivalStopIndex, TalnolorUtil
                        .identity(TalnolorUtil.parseIntOrMin(arrivalDelay)));
            }
        } else {
            cols[0] = "-";
        }

        // The element order must match the indexes read by getTime and the nine-element check in
        // isTrackEntry.
        Vector trackEntry = new Vector();
        trackEntry.addElement(key);
        trackEntry.addElement(new Integer(jnr));
        trackEntry.addElement(t); // departure or arrival date
        trackEntry.addElement(jnr + "|" + key + "|" + arrivalStopIndex
                + "|" + departureStopIndex + "|" + arrivalDelay + "|"
                + departureDelay + "|" + plannedPlatform + "|"
                + actualPlatform + "|" + message + "|" + hcount + "|"
                + bcount);
        trackEntry.addElement(new Integer(jnrDirFav));
        trackEntry.addElement(new Integer(arrivalStopIndex));
        // Element 6 is the arrival time, or the same value as element 2 when there is no arrival.
        if (arrivalStopIndex != -1) {
            DateTime tt = TalnolorUtil.createTimeWithOffset(jny.getCount(), arrivalStopIndex, TalnolorUtil
                    .identity(TalnolorUtil.parseIntOrMin(arrivalDelay)));
            trackEntry.addElement(tt);
        } else
            trackEntry.addElement(t);

        // Holds the delay in ms; when both delays are set the arrival delay, handled later,
        // overwrites the departure one. Example: delay 3 gives 180000.
        int distance = 0;

        if (departureStopIndex >= 0) {
            int delay = TalnolorUtil.identity(TalnolorUtil.parseIntOrMin(departureDelay));
            // On cancellation the departure columns turn alert-colored, the planned time prefix
            // becomes "SR00:00", and icon slot 3 shows stop-cancel; the delay string is left
            // unchanged for the "cancel" test in the description below.
            if (ListDataSource.isCancel(departureDelay)) {
                fg[3] = ColorConstants.ALERT;
                fgmask[3] = ColorConstants.ALERT;
                fg[1] = ColorConstants.ALERT;
                fgmask[1] = ColorConstants.ALERT;
                attr[1] = "SR00:00";
                BitmapLoader[] icons = li.getIcons();
                icons[3] = new BitmapLoader(app.getContext(), "haf_rt", "stopcancel");
                li.setIcons(icons);
            } else if (delay != Integer.MIN_VALUE && departureStopIndex>=0) {
                // delay
                distance = delay * 60 * 1000;
                // Signed text for the description: 5 gives "+5", -2 gives "-2", 0 gives "+0".
                if (delay >= 0) {
                    departureDelay = "+" + delay;
                } else {
                    departureDelay = "" + delay;
                }

                cols[3] = TalnolorUtil.formatUtcOffset(departureStopIndex, delay, false, showSeconds);

                fg[3] = TalnolorUtil.getProductTypeLabel(delay);
                fgmask[3] = TalnolorUtil.getProductTypeLabel(delay);
            } else {
                // Unparsable delay text that is not a cancellation becomes empty, so the
                // description shows no delay.
                departureDelay = "";
            }
        }

        if (arrivalStopIndex >= 0) {
            int delay = TalnolorUtil.identity(TalnolorUtil.parseIntOrMin(arrivalDelay));
            // Same handling as departure, using the arrival columns 0 and 2 and icon slot 2.
            if (ListDataSource.isCancel(arrivalDelay)) {
                fg[2] = ColorConstants.ALERT;
                fgmask[2] = ColorConstants.ALERT;
                fg[0] = ColorConstants.ALERT;
                fgmask[0] = ColorConstants.ALERT;
                attr[0] = "SR00:00";
                BitmapLoader[] icons = li.getIcons();
                icons[2] = new BitmapLoader(app.getContext(), "haf_rt", "stopcancel");
                li.setIcons(icons);

            } else if (delay != Integer.MIN_VALUE) {
                distance = delay * 60 * 1000;
                if (delay >= 0) {
                    arrivalDelay = "+" + delay;
                } else {
                    arrivalDelay = "" + delay;
                }

                cols[2] = TalnolorUtil.formatUtcOffset(arrivalStopIndex, delay, false, showSeconds);
                fg[2] = TalnolorUtil.getProductTypeLabel(delay);
                fgmask[2] = TalnolorUtil.getProductTypeLabel(delay);
            } else {
                arrivalDelay = "";
            }
        }

        trackEntry.addElement(new Integer(distance));
        trackEntry.addElement(new Integer(departureStopIndex));
        li.setData(trackEntry);

        // create cols Text

        if (arrivalStopIndex >= 0) {
            // The description is built as arrival, departure, platform and message lines joined by
            // <br>, then trimmed before it is set.
            sss.append(ResourceStrings.getString("OV_HEAD_AN"));
            sss.append(" ").append(ResourceStrings.formatTime(arrivalStopIndex));
            if (arrivalDelay.equals("cancel")) {
                sss.append(" ").append(
                        ResourceStrings.getString("RT_CANCEL_STOP")).append(" ");
            } else if (!arrivalDelay.equals("")) {
                sss.append(arrivalDelay).append(" ");
            }
            if (! hideInfoDetail) {
                sss.append(" ").append(
                    ResourceStrings.formatDate(
                            DateTime.create(jny.getCount(), arrivalStopIndex))
                            );
            }
        }

        if (departureStopIndex >= 0) {
            sss.append("<br>");
            sss.append(ResourceStrings.getString("OV_HEAD_AB") + " "
                    + ResourceStrings.formatTime(departureStopIndex));
            if (departureDelay.equals("cancel")) {
                sss.append(" ").append(
                        ResourceStrings.getString("RT_CANCEL_STOP")).append(" ");
            } else if (!departureDelay.equals("")) {
                sss.append(departureDelay).append(" ");
            }
            if (! hideInfoDetail) {
                sss.append(" ").append(
                    ResourceStrings.formatDate(
                            DateTime.create(jny.getCount(), departureStopIndex))
                            );
            }
        }

        String info = "";

        // The actual platform wins over the planned one and is highlighted when it differs from
        // the planned platform or none is planned.
        if (!actualPlatform.equals("") && !actualPlatform.equals("---")) {
            // Every branch makes info start with "track", which isTrackEntry relies on for
            // selectable rows.
            info = "track";
            info += ResourceStrings.getString("CAL_HEUTE");
            info = info + " " + ResourceStrings.getString("PLATF") + " " + actualPlatform;

            sss.append("<br>");
            sss.append(ResourceStrings.getString("CAL_HEUTE"));
            sss.append(" ");
            if (!app.getConfig().hidePlatformLabel()) {
                sss.append(ResourceStrings.getString("PLATF")).append(" ");
            }
            sss.append(actualPlatform);

            cols[4] = "";
            if (!app.getConfig().hidePlatformLabel()) {
                cols[4] += ResourceStrings.getString("PLATF_SHORT") + " ";
            }
            cols[4] += actualPlatform;

            if (plannedPlatform == null
                    || !actualPlatform.trim().equals(plannedPlatform.trim())) {
                fg[4] = ColorConstants.HIGHLIGHT;
                fgmask[4] = ColorConstants.HIGHLIGHT;
            }
        } else if (plannedPlatform != null
                && !plannedPlatform.equals("")
                && !plannedPlatform.equals("---")) {
            info = "track";
            info = info + ResourceStrings.getString("PLATF") + " " + plannedPlatform;

            sss.append("<br>");
            if (!app.getConfig().hidePlatformLabel()) {
                sss.append(ResourceStrings.getString("PLATF")).append(" ");
            }
            sss.append(plannedPlatform);

            cols[4] = "";
            if (!app.getConfig().hidePlatformLabel()) {
                cols[4] += ResourceStrings.getString("PLATF_SHORT") + " ";
            }
            cols[4] += plannedPlatform;
        } else {
            info = "track";
        }

        li.setColors(fg);
        li.setAltTextColors(fgmask);

        // The message becomes the subtitle, or the second extra text when a subtitle already
        // exists, and is also added to the description.
        if (!message.equals("")) {

            String line = li.getSubtitle();
            if (line != null && !"".equals(line))
                li.setExtraTexts(new String[] {line, message});
            else
                li.setSubtitle(message);
            sss.append("<br>");
            sss.append(message.trim());
            String messageInfo = "(" + message.trim() + ")";
        }

        // A row with neither time gets "no select"; the others get the "track" info string.
        li.setAction(arrivalStopIndex < 0 && departureStopIndex < 0 ? "no select" : info);

        li.setDescription(sss.toString().trim());
        li.setTextsAndPrefixes(cols, attr);

        // Default stop icon; addGroupDetails replaces it through setStopIcon.
        li.setLineRes(R.drawable.haf_perl_STOP);
        li.setLineColor(TalnolorUtil.getProductColor(app, jny, jnrDirFav));

        return li;
    }
}
