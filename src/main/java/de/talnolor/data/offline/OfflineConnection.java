/*
 * Wraps one native connection from the offline kernel in the app's Connection type. The
 * constructor reads id, date, duration, transfer count and distance, and takes the end places from
 * the first and last native sections. It then turns every section into a walk or journey leg,
 * releasing each section handle once its leg is built. Overview-message detection counts important
 * attributes over all legs the first time it is asked and keeps that count. Most other Connection
 * queries return fixed values.
 */
package de.talnolor.data.offline;

import de.talnolor.app.AppSettings;
import de.talnolor.data.Attribute;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.DateTime;
import de.talnolor.data.Group;
import de.talnolor.data.TalnolorDataTypes.Alternatives;
import de.talnolor.data.TalnolorDataTypes.ChangeRating;
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType;
import de.talnolor.data.TalnolorDataTypes.ProblemState;
import de.talnolor.data.Connection;
import de.talnolor.data.Message2;
import de.talnolor.data.ReferenceTable;
import de.talnolor.data.SotInfo;
import de.talnolor.data.Section;
import de.talnolor.data.Leg;
import de.talnolor.jni.HLibConSection;
import de.talnolor.jni.HLibConnection;
import de.talnolor.jni.HLibDate;

import java.util.ArrayList;
import java.util.List;

public class OfflineConnection implements Connection {

    private final int id;
    private final OfflineLocation fromLocation;
    private final OfflineLocation toLocation;
    private final DateTime date;
    private final int duration;
    private final int transferCount;
    private final ConnectionKey fares;
    private final int distance;
    private List<AbstractConSection> sections;
    /**
     * -1 marks "not counted yet"; countImportantAttributes replaces it with a count of 0 or more
     * on first use.
     */
    private int importantCount = -1;

    /**
     * Precondition: the connection has at least one section, because both index 0 and
     * getSectionCount() - 1 are read; with a single section, both end places come from that one
     * section.
     */
    protected OfflineConnection(HLibConnection conn) {
        id = conn.getId();

        HLibConSection firstSection = conn.getSection(0);
        fromLocation = new OfflineLocation(firstSection.getDeparture());
        firstSection.release();
        HLibConSection lastSection = conn.getSection(conn.getSectionCount() - 1);
        toLocation = new OfflineLocation(lastSection.getArrival());
        lastSection.release();
        HLibDate hdate = conn.getDate();
        // The date must be converted before the fares key and loadSections are built, because both
        // receive it.
        date = OfflineConverters.toDate(hdate);
        hdate.release();
        // Packed as days*2400 + hours*100 + minutes, so a trip of 1 hour 30 minutes is stored as
        // 130.
        duration = OfflineConverters.timeToInt(conn.getDuration());
        transferCount = conn.getTransferCount();
        distance = conn.getDistance();
        fares = new OfflineConnectionKey(conn.getFares(), "1", date);
        loadSections(conn);
    }

    private void loadSections(HLibConnection conn) {
        sections = new ArrayList<AbstractConSection>();
        for (int i = 0; i < conn.getSectionCount(); i++) {
            HLibConSection section = conn.getSection(i);
            AbstractConSection s;
            int type = section.getType();
            // Section type 2 becomes a walk leg; every other type becomes a journey leg, which
            // also gets the connection date.
            if (type == 2) {
                s = new OfflineWalkSection(section);
            } else {
                s = new OfflineJourneySection(section, date);
            }
            sections.add(s);
            // Released only after the leg constructor has read what it needs from the section.
            section.release();
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Message2 getMessage(int i) {
        return null;
    }

    @Override
    public double getCo2() {
        return 0;
    }

    @Override
    public Section getDeparturePlace() {
        return fromLocation;
    }

    @Override
    public Section getArrivalPlace() {
        return toLocation;
    }

    @Override
    public DateTime getDate() {
        return date;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getWalkDistance() {
        return 0;
    }

    @Override
    public int getTransferCount() {
        return transferCount;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public Leg getSection(int index) {
        // The index goes straight to ArrayList.get, so a value outside 0..getSectionCount()-1
        // throws IndexOutOfBoundsException.
        return sections.get(index);
    }

    @Override
    public String getCid() {
        // The id is prefixed with K, so connection id 42 gives "K42".
        return "K" + id;
    }

    @Override
    public boolean hasOverviewMessages() {
        countImportantAttributes();
        return importantCount > 0;

    }

    /**
     * An attribute counts as important when its priority is at or below
     * IMPORTANT_ATTRIBUTE_THRESHOLD (default 2). For example, priorities 1, 2 and 3 give a count
     * of 2. The count is computed only once per instance, so a later change to the setting does
     * not affect an instance that has already counted.
     */
    private void countImportantAttributes() {
        if (importantCount < 0) {
            importantCount = 0;
            for (int i = 0; i < sections.size(); i++) {
                Group<Attribute> attrs = sections.get(i).getAttributes();
                for (int a = 0; a < attrs.size(); a++) {
                    // The threshold setting is looked up again for every attribute inside the
                    // loop.
                    if (attrs.get(a).getItem().getPriority() <= AppSettings.getInstance().getInt("IMPORTANT_ATTRIBUTE_THRESHOLD", 2)) {
                        importantCount++;
                    }
                }
            }
        }
    }

    @Override
    public String getReconContext() {
        return null;
    }

    @Override
    public int getBadSectionIndex() {
        return -1;
    }

    @Override
    public ProblemState getProblemState() {
        return ProblemState.NOINFO;
    }

    @Override
    public Alternatives getAlternatives() {
        return Alternatives.NO_ALTERNATIVE;
    }

    @Override
    public ChangeRating getChangeRating() {
        return ChangeRating.NO_INFO;
    }

    @Override
    public ConnectionKey getValidity() {
        return fares;
    }

    @Override
    public int getDistance() {
        return distance;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public ReferenceTable getTariffReference() {
        return null;
    }

    @Override
    public SotInfo getSotInfo() {
        return null;
    }

    public boolean isRealtime() {
        return false;
    }

    public int getRealtimeDuration() {
        return -1;
    }

    @Override
    public int getChangeCount() {
        // Returns the same stored value as getTransferCount.
        return transferCount;
    }

    @Override
    public boolean isShowArsLink() {
        return false;
    }

    @Override
    public boolean isPreferred() {
        return false;
    }

    @Override
    public ConnectionGisType getGisType() {
        return ConnectionGisType.WITHWALK;
    }

}
