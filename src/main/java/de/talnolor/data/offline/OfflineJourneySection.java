/*
 * Turns one kernel connection section into a Journey. The constructor copies the name, the
 * direction and every stop into Java objects once, so the later getters do not go back to the
 * kernel. Getters for data the kernel lacks return fixed values: empty strings or groups, null, 0,
 * false or NOINFO. Duration is derived from the departure and arrival sections and is returned in
 * hhmm form. loadDetails finishes at once because the stops are already held.
 */
package de.talnolor.data.offline;

import de.talnolor.data.Caption;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.DateTime;
import de.talnolor.data.Departure;
import de.talnolor.data.ExtraMarker;
import de.talnolor.data.FrequencyInfo;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Group;
import de.talnolor.data.Journey;
import de.talnolor.data.RouteBase;
import de.talnolor.data.Section;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.fetch.TaskFactory;
import de.talnolor.jni.HLibConSection;
import de.talnolor.util.StringCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * A ride in an offline connection, named after the kernel's line name. Its stops, from departure
 * to arrival, and its direction come from the kernel; they are its whole course, so nothing is
 * left to load. The kernel has no line numbers, operators, parallel trains or real-time data.
 */
public class OfflineJourneySection extends AbstractConSection implements Journey {

    private final String name;
    private final String direction;
    private final DateTime date;
    /**
     * Filled once in the constructor, in kernel order, so getStop(i) corresponds to kernel stop i.
     */
    private final List<Section> stops = new ArrayList<Section>();
    private ExtraMarker extraMarker;

    /**
     * The date is the connection's, the day that the stop times count from.
     */
    protected OfflineJourneySection(HLibConSection section, DateTime date) {
        super(section);
        name = OfflineConverters.toJavaString(section.getName());
        direction = OfflineConverters.toJavaString(section.getDirection());
        this.date = date;
        // Wraps each kernel stop in an OfflineLocation; a stop count of zero leaves the list
        // empty.
        for (int i = 0; i < section.getStopCount(); i++) {
            stops.add(new OfflineLocation(section.getStop(i)));
        }
    }

    /**
     * A null value gives an empty group instead of a group that holds null. A non-null value is
     * added as an entry with no range, which applies everywhere.
     */
    private static ObservableList<String> listOf(String value) {
        ObservableList<String> list = new ObservableList<String>();
        if (value != null) {
            list.add(value);
        }
        return list;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * From the departure to the arrival at the end of the ride, in the stops' hhmm-plus-days form.
     */
    @Override
    public int getDuration() {
        int minutes = StringCodec.minutesDifference(getArrivalSection().getArrivalTime(),
                getDepartureSection().getDepartureTime());
        // Converts a minute count into hhmm form; for example, 135 minutes gives 2 * 100 + 15 =
        // 215.
        return minutes / 60 * 100 + minutes % 60;
    }

    @Override
    public String getShortName() {
        return name;
    }

    @Override
    public String getCategory() {
        return "";
    }

    @Override
    public String getNumber() {
        return "";
    }

    @Override
    public String getLine() {
        return name;
    }

    @Override
    public String getAdministration() {
        return null;
    }

    @Override
    public String getOperator() {
        return null;
    }

    @Override
    public int getProductClass() {
        return 0;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public String getIconText() {
        return name;
    }

    @Override
    public String getShortIconText() {
        return name;
    }

    @Override
    public DateTime getStartDate() {
        return date;
    }

    @Override
    public int getStopCount() {
        return stops.size();
    }

    @Override
    public Section getStop(int i) {
        return stops.get(i);
    }

    @Override
    public Group<ConnectionKey> getServiceDays() {
        // Returns a new empty group on each call, because the kernel gives no service days.
        return new ObservableList<ConnectionKey>();
    }

    @Override
    public Group<String> getNames() {
        // Builds a new one-entry group on each call, or an empty group when the name is null.
        return listOf(name);
    }

    @Override
    public Group<String> getCodes() {
        return new ObservableList<String>();
    }

    @Override
    public Group<String> getDirections() {
        return listOf(direction);
    }

    @Override
    public int getLegCount() {
        // No departures are listed, which matches getDeparture returning null for every index.
        return 0;
    }

    @Override
    public Departure getDeparture(int index) {
        return null;
    }

    @Override
    public boolean isComplete() {
        // Reports the course as already complete, since every stop was read in the constructor.
        return true;
    }

    @Override
    public ExtraMarker getExtraMarker() {
        // Null until setExtraMarker is called. It is the only field that can change after
        // construction.
        return extraMarker;
    }

    @Override
    public void setExtraMarker(ExtraMarker extraMarker) {
        this.extraMarker = extraMarker;
    }

    @Override
    public boolean hasJourneyId() {
        return false;
    }

    @Override
    public RouteBase getRoute() {
        // The section serves as its own route.
        return this;
    }

    @Override
    public GeoPoint getPosition() {
        return null;
    }

    @Override
    public void loadDetails(TaskFactory tf, LoadCallback cb) {
        // Calls the callback at once, on the calling thread, before this method returns; cb must
        // not be null.
        cb.onLoaded();
    }

    @Override
    public boolean hasPrognosis() {
        return false;
    }

    @Override
    public String getDirection() {
        return direction;
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        // NOINFO, because the kernel gives no real-time data to judge cancellations or delays.
        return TalnolorDataTypes.ProblemState.NOINFO;
    }

    @Override
    public String getOrigin() {
        return null;
    }

    @Override
    public FrequencyInfo getFrequency() {
        return null;
    }

    @Override
    public Caption getCaption() {
        return null;
    }
}
