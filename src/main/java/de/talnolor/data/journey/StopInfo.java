/*
 * Builds the per-stop data a Section exposes: location, scheduled and real-time times, platforms
 * with change flags, cancellation, an additional-stop flag, composition URLs, origin and
 * destination locations, location remarks and stop messages. Static factories create each
 * instance: the departure and arrival variants fill only one side, the intermediate variant fills
 * both, and the connection variants pick a stop and the approximate-delay flag from a connection
 * section before delegating. The private constructor converts the location and creates empty
 * message and remark lists, which each factory fills. Fields are not changed after the factory
 * returns.
 */
package de.talnolor.data.journey;

import de.talnolor.data.Attribute;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;
import de.talnolor.data.Section;
import de.talnolor.data.Group;
import de.talnolor.data.impl.GisLabel;
import de.talnolor.data.impl.MessageBuilder;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.hci.convert.LocationConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConnection;
import de.talnolor.hci.model.HCIJourneyStop;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;

import java.util.ArrayList;
import java.util.List;

public class StopInfo implements Section {

    /**
     * location is the stop itself; depLocation and arrLocation are the separate origin and
     * destination locations some stops reference.
     */
    private Location2 location;
    private Location2 depLocation;
    private Location2 arrLocation;

    /**
     * -1 marks a missing time and is also what the factories store when the service gives none.
     */
    private int arrTime = -1;
    private int arrRealTime = -1;

    private int depTime = -1;
    private int depRealTime = -1;

    /**
     * Composition URLs stay null unless the stop has a composition entry for that side.
     */
    private String arrUrl = null;
    private String depUrl = null;

    private String arrPlatform;
    private String depPlatform;

    private boolean arrPlatformChanged;
    private boolean depPlatformChanged;

    private boolean arrCancelled;
    private boolean depCancelled;

    private boolean arrApproxDelay;
    private boolean depApproxDelay;

    private List<Message2> messages;
    private ObservableList<Attribute> remarks;
    /**
     * Set from the stop's isAdd flag by every factory.
     */
    private boolean added;

    /**
     * Reads the approximate-delay flag from section i's journey when there is one, otherwise
     * false, and builds from that section's departure stop.
     */
    protected static StopInfo fromConnectionDeparture(HCIConnection con, HCICommon common, int i) {
        boolean journeyApproxdelay = false;
        if (con.getSecL().get(i).getJny() != null) {
            journeyApproxdelay = con.getSecL().get(i).getJny().getApproxDelay();
        }
        return fromDepartureStop(common, con.getSecL().get(i).getDep(), journeyApproxdelay);
    }

    /**
     * Fills only the departure side; arrival fields keep their defaults (-1 times, null platform,
     * false flags).
     */
    protected static StopInfo fromDepartureStop(HCICommon common, HCIJourneyStop stop, boolean journeyApproxdelay) {
        HCILocation loc = common.getLocL().get(stop.getLocX());

        // Empty platform strings are turned into null so the change check below treats them as
        // missing.
        String departureScheduledPlatform = ((stop != null && stop.getDPlatfS() != null && !stop.getDPlatfS().equals("")) ? stop
                .getDPlatfS() : null);
        String departureRealtimePlatform = ((stop != null && stop.getDPlatfR() != null && !stop.getDPlatfR().equals(""))
                ? stop.getDPlatfR() : null);
        int departureScheduledTime = (stop != null && stop.getDTimeS() != null) ? HciConverter
                .parseTime(stop.getDTimeS()) : -1;
        int departureRealtimeTime = (stop != null && stop.getDTimeR() != null) ? HciConverter.parseTime(stop.getDTimeR())
                : -1;
        // The departure counts as cancelled when the whole stop is, when the departure is, or when
        // the stop's getDInR flag is false.
        boolean departureCancelled = (stop != null)
                ? (stop.getIsCncl() || stop.getDCncl() || !stop.getDInR())
                : false;

        StopInfo stopInfo = new StopInfo(loc, common);
        stopInfo.depApproxDelay = journeyApproxdelay;

        // A change is flagged only when both platforms are present and differ. Examples: scheduled
        // 3 and real-time 4 gives changed and 4; scheduled 3 with no real-time gives 3; no
        // scheduled with real-time 5 gives 5, unflagged.
        stopInfo.depPlatformChanged = (!(departureRealtimePlatform == null || departureScheduledPlatform == null || departureRealtimePlatform
                .equals(departureScheduledPlatform)));
        stopInfo.depPlatform = (!stopInfo.depPlatformChanged && departureScheduledPlatform != null) ? departureScheduledPlatform
                : departureRealtimePlatform;

        stopInfo.depRealTime = (departureRealtimeTime);
        stopInfo.depTime = (departureScheduledTime);

        stopInfo.depCancelled = (departureCancelled);

        stopInfo.added = stop.getIsAdd();
        stopInfo.depUrl = stop.getdTrnCmpSX() != null ? stop.getdTrnCmpSX().getUrl() : null;
        
        // An origin location is only built when the stop has a departure location index other than
        // -1, and its type is then set to 102.
        if (stop.getdLocX().intValue() != -1) {
        	stopInfo.depLocation = new LocationConverter().convert(common.getLocL().get(stop.getdLocX().intValue()), common);
        	stopInfo.depLocation.setType(102);
        }


        // Only remarks of type A on the stop's location become attributes; others are ignored.
        for (Integer rem : loc.getRRefL()) {
            HCIRemark remark = common.getRemL().get(rem);
            if (remark.getType() == HCIRemarkType.A) {
                stopInfo.remarks.add(new GisLabel(remark.getCode(), remark.getTxtN(), remark.getPrio().intValue()));
            }
        }

        // Runs last, after the constructor has created the message list it appends to.
        addMessages(stopInfo, stop, common);
        return stopInfo;
    }

    protected static StopInfo fromConnectionArrival(HCIConnection con, HCICommon common, int i) {
        boolean journeyApproxdelay = false;
        if (con.getSecL().get(i).getJny() != null) {
            journeyApproxdelay = con.getSecL().get(i).getJny().getApproxDelay();
        }
        return fromArrivalStop(common, con.getSecL().get(i).getArr(), journeyApproxdelay);
    }

    /**
     * Mirrors fromDepartureStop for the arrival side, using arrival platforms, times, the arrival
     * cancel flag and getAOutR.
     */
    protected static StopInfo fromArrivalStop(HCICommon common, HCIJourneyStop stop, boolean journeyApproxdelay) {
        HCILocation loc = common.getLocL().get(stop.getLocX());

        String arrivalScheduledPlatform = ((stop != null && stop.getAPlatfS() != null && !stop.getAPlatfS().equals("")) ? stop
                .getAPlatfS() : null);
        String arrivalRealtimePlatform = ((stop != null && stop.getAPlatfR() != null && !stop.getAPlatfR().equals("")) ? stop
                .getAPlatfR() : null);
        int arrivalScheduledTime = (stop != null && stop.getATimeS() != null) ? HciConverter.parseTime(stop.getATimeS())
                : -1;
        int arrivalRealtimeTime = (stop != null && stop.getATimeR() != null) ? HciConverter.parseTime(stop.getATimeR())
                : -1;
        // The arrival counts as cancelled when the whole stop is, when the arrival is, or when
        // getAOutR is false.
        boolean arrivalCancelled = (stop != null) ? (stop.getIsCncl() || stop.getACncl() || !stop.getAOutR()) : false;

        StopInfo stopInfo = new StopInfo(loc, common);
        stopInfo.arrApproxDelay = journeyApproxdelay;

        stopInfo.arrPlatformChanged = (!(arrivalRealtimePlatform == null || arrivalScheduledPlatform == null || arrivalRealtimePlatform
                .equals(arrivalScheduledPlatform)));
        stopInfo.arrPlatform = (!stopInfo.arrPlatformChanged && arrivalScheduledPlatform != null) ? arrivalScheduledPlatform : arrivalRealtimePlatform;

        stopInfo.arrRealTime = (arrivalRealtimeTime);
        stopInfo.arrTime = (arrivalScheduledTime);

        stopInfo.arrCancelled = (arrivalCancelled);

        stopInfo.added = stop.getIsAdd();
        stopInfo.arrUrl = stop.getaTrnCmpSX() != null ? stop.getaTrnCmpSX().getUrl() : null;

        if (stop.getaLocX().intValue() != -1) {
        	stopInfo.arrLocation = new LocationConverter().convert(common.getLocL().get(stop.getaLocX().intValue()), common);
        	stopInfo.arrLocation.setType(102);
        }

        for (Integer rem : loc.getRRefL()) {
            HCIRemark remark = common.getRemL().get(rem);
            if (remark.getType() == HCIRemarkType.A) {
                stopInfo.remarks.add(new GisLabel(remark.getCode(), remark.getTxtN(), remark.getPrio().intValue()));
            }
        }

        addMessages(stopInfo, stop, common);
        return stopInfo;
    }

    /**
     * j is a position in section i's journey stop list, not in the connection's sections.
     */
    protected static StopInfo fromConnectionStop(HCIConnection con, HCICommon common, int i, int j) {
        boolean journeyApproxdelay = false;
        if (con.getSecL().get(i).getJny() != null) {
            journeyApproxdelay = con.getSecL().get(i).getJny().getApproxDelay();
        }
        return fromIntermediateStop(common, con.getSecL().get(i).getJny().getStopL().get(j), journeyApproxdelay);
    }

    /**
     * Fills both departure and arrival fields with the same rules as the two end-stop factories;
     * no origin or destination location is read here, so getOrigin and getDestination return null
     * for such stops.
     */
    protected static StopInfo fromIntermediateStop(HCICommon common, HCIJourneyStop stop, boolean journeyApproxdelay) {
        HCILocation loc = common.getLocL().get(stop.getLocX());

        String departureScheduledPlatform = ((stop != null && stop.getDPlatfS() != null && !stop.getDPlatfS().equals("")) ? stop
                .getDPlatfS() : null);
        String departureRealtimePlatform = ((stop != null && stop.getDPlatfR() != null && !stop.getDPlatfR().equals(""))
                ? stop.getDPlatfR() : null);
        int departureScheduledTime = (stop != null && stop.getDTimeS() != null) ? HciConverter
                .parseTime(stop.getDTimeS()) : -1;
        int departureRealtimeTime = (stop != null && stop.getDTimeR() != null) ? HciConverter.parseTime(stop.getDTimeR())
                : -1;
        boolean departureCancelled = (stop != null)
                ? (stop.getIsCncl() || stop.getDCncl() || !stop.getDInR())
                : false;

        StopInfo stopInfo = new StopInfo(loc, common);
        stopInfo.depApproxDelay = journeyApproxdelay;

        stopInfo.depPlatformChanged = (!(departureRealtimePlatform == null || departureScheduledPlatform == null || departureRealtimePlatform
                .equals(departureScheduledPlatform)));
        stopInfo.depPlatform = (!stopInfo.depPlatformChanged && departureScheduledPlatform != null) ? departureScheduledPlatform
                : departureRealtimePlatform;

        stopInfo.depRealTime = (departureRealtimeTime);
        stopInfo.depTime = (departureScheduledTime);

        stopInfo.depCancelled = (departureCancelled);

        stopInfo.added = stop.getIsAdd();
        stopInfo.depUrl = stop.getdTrnCmpSX() != null ? stop.getdTrnCmpSX().getUrl() : null;

        String arrivalScheduledPlatform = ((stop != null && stop.getAPlatfS() != null && !stop.getAPlatfS().equals("")) ? stop
                .getAPlatfS() : null);
        String arrivalRealtimePlatform = ((stop != null && stop.getAPlatfR() != null && !stop.getAPlatfR().equals("")) ? stop
                .getAPlatfR() : null);
        int arrivalScheduledTime = (stop != null && stop.getATimeS() != null) ? HciConverter.parseTime(stop.getATimeS())
                : -1;
        int arrivalRealtimeTime = (stop != null && stop.getATimeR() != null) ? HciConverter.parseTime(stop.getATimeR())
                : -1;
        boolean arrivalCancelled = (stop != null) ? (stop.getIsCncl() || stop.getACncl() || !stop.getAOutR()) : false;

        // Both sides share the single journey-wide approximate-delay flag.
        stopInfo.arrApproxDelay = journeyApproxdelay;

        stopInfo.arrPlatformChanged = (!(arrivalRealtimePlatform == null || arrivalScheduledPlatform == null || arrivalRealtimePlatform
                .equals(arrivalScheduledPlatform)));
        stopInfo.arrPlatform = (!stopInfo.arrPlatformChanged && arrivalScheduledPlatform != null) ? arrivalScheduledPlatform : arrivalRealtimePlatform;

        stopInfo.arrRealTime = (arrivalRealtimeTime);
        stopInfo.arrTime = (arrivalScheduledTime);

        stopInfo.arrCancelled = (arrivalCancelled);

        stopInfo.added = stop.getIsAdd();
        stopInfo.arrUrl = stop.getaTrnCmpSX() != null ? stop.getaTrnCmpSX().getUrl() : null;

        for (Integer rem : loc.getRRefL()) {
            HCIRemark remark = common.getRemL().get(rem);
            if (remark.getType() == HCIRemarkType.A) {
                stopInfo.remarks.add(new GisLabel(remark.getCode(), remark.getTxtN(), remark.getPrio().intValue()));
            }
        }

        addMessages(stopInfo, stop, common);
        return stopInfo;
    }

    /**
     * Turns each stop message that points at a remark into a Message2; entries without a remark
     * index are skipped. Messages are appended in the order of the stop's list.
     */
    private static void addMessages(StopInfo stopInfo, HCIJourneyStop stop, HCICommon common) {
        List<HCIMessage> msgList = stop.getMsgListElement();

        for (HCIMessage message : msgList) {
            if (message.getRemX() != null) {
                HCIRemark remark = common.getRemL().get(message.getRemX());
                // The remark's table index doubles as the message id.
                String id = String.valueOf(message.getRemX());
                String head = remark.getTxtS();
                String lead = remark.getTxtN();
                String text = remark.getTxtL();
                // Uses the remark's icon resource when an icon index is set and that resource is
                // not null, otherwise the remark type's name.
                String icon = (remark.getIcoX() != -1 && common.getIcoL().get(remark.getIcoX()).getRes() != null) ? common
                        .getIcoL().get(remark.getIcoX()).getRes() : remark.getType().toString();
                int priority = remark.getPrio();
                // The message time is parsed from the entry's txtC value.
                int time = HciConverter.parseTime(message.getTxtC());

                MessageBuilder mb = new MessageBuilder();
                mb.setId(id).setHead(head).setLead(lead).setText(text).setIcon(icon).setPriority(priority)
                        .setTime(time);

                stopInfo.messages.add(mb.build());
            }
        }
    }

    /**
     * Only the factories call this; it leaves all time and platform fields at their defaults for
     * them to fill.
     */
    private StopInfo(HCILocation loc, HCICommon common) {
        super();
        location = new LocationConverter().convert(loc, common);

        messages = new ArrayList<Message2>();

        remarks = new ObservableList<Attribute>();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message2 getMessage(int index) {
        return messages.get(index);
    }

    // Location
    @Override
    public Location2 getLocation() {
        return location;
    }

    // Plattform
    @Override
    public String getDeparturePlatform() {
        return depPlatform;
    }

    @Override
    public String getArrivalPlatform() {
        return arrPlatform;
    }

    // Plattform changed?
    @Override
    public boolean isArrivalPlatformChanged() {
        return arrPlatformChanged;
    }

    @Override
    public boolean isDeparturePlatformChanged() {
        return depPlatformChanged;
    }

    // Time
    @Override
    public int getArrivalTime() {
        return arrTime;
    }

    @Override
    public int getDepartureTime() {
        return depTime;
    }

    @Override
    public int getRealtimeArrivalTime() {
        return arrRealTime;
    }

    @Override
    public int getRealtimeDepartureTime() {
        return depRealTime;
    }

    // ApproxDelay?
    @Override
    public boolean getArrivalRealtimeStatus() {
        // Returns the journey's approximate-delay flag copied in by the factory, not a value of
        // this stop.
        return arrApproxDelay;
    }

    @Override
    public boolean getDepartureRealtimeStatus() {
        return depApproxDelay;
    }

    // remarks
    @Override
    public Group<Attribute> getAttributes() {
        return remarks;
    }

    // cancelled
    @Override
    public boolean isDepartureCancelled() {
        return depCancelled;
    }

    @Override
    public boolean isArrivalCancelled() {
        return arrCancelled;
    }

    // added
    @Override
    public boolean isAdditionalStop() {
        return added;
    }

    @Override
    public String getArrivalFormation() {
        // URL read from the stop's arrival composition entry, null when there is none.
        return arrUrl;
    }

    @Override
    public String getDepartureFormation() {
        return depUrl;
    }

    @Override
    public Location2 getOrigin() {
        // Null unless the stop carried a departure location index other than -1.
        return depLocation;
    }

    @Override
    public Location2 getDestination() {
        return arrLocation;
    }

}
