/*
 * Describes one station board stop: its location, platforms, times, cancellation, formation links
 * and messages, all read from the journey's board stop entry. The arrival flag picks which side is
 * reported. When it is true only the departure getters return values, and when it is false only
 * the arrival getters do; the other side gives null, -1 or false. Location and messages are built
 * once in the constructor, while attributes are rebuilt on each call.
 */
package de.talnolor.data.journey;

import de.talnolor.data.Attribute;
import de.talnolor.data.Group;
import de.talnolor.data.TalnolorDataTypes.MessageGroup;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;
import de.talnolor.data.Section;
import de.talnolor.data.impl.GisLabel;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.hci.convert.LocationConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyHimMsg;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;

import java.util.ArrayList;
import java.util.List;

public class StopEvent implements Section {
    private HCIJourney journey;
    private HCICommon common;
    private boolean arrival;
    private Location2 location;
    private List<Message2> messages;

    public StopEvent(HCICommon common, HCIJourney journey, boolean arrival) {
        this.journey = journey;
        this.common = common;
        this.arrival = arrival;
        // The stop's location index resolves into the common location list, and getAttributes uses
        // the same index again.
        this.location = new LocationConverter().convertLocation(common.getLocL().get(this.journey.getStbStop().getLocX()), common);

        messages = new ArrayList<Message2>();
        // HIM messages are added before remark messages, so getMessage indexes cover the HIM
        // entries first; with two HIM entries and one remark, index 2 is the remark.
        for (HCIJourneyHimMsg msg : journey.getHimL()) {
            messages.add(HciConverter.createHimMessage(common.getHimL().get(msg.getHimX()), common, false));
        }
        for (HCIMessage msg : journey.getMsgListElement()) {
            messages.add(HciConverter.createRemarkMessage(msg, common, false, MessageGroup.DEFAULT));
        }
    }

    @Override
    public Location2 getLocation() {
        return location;
    }

    @Override
    public String getDeparturePlatform() {
        // The realtime platform is preferred, and the scheduled one is the fallback, which may
        // itself be null.
        return arrival ?
                journey.getStbStop().getDPlatfR() != null ?
                        journey.getStbStop().getDPlatfR() :
                        journey.getStbStop().getDPlatfS() :
                null;
    }

    @Override
    public String getArrivalPlatform() {
        return !arrival ?
                journey.getStbStop().getAPlatfR() != null ?
                        journey.getStbStop().getAPlatfR() :
                        journey.getStbStop().getAPlatfS() :
                null;
    }

    @Override
    public boolean isArrivalPlatformChanged() {
        // A change is reported only when realtime and scheduled platforms both exist and differ; a
        // missing value never counts as a change.
        return !arrival &&
                journey.getStbStop().getAPlatfR() != null &&
                journey.getStbStop().getAPlatfS() != null &&
                !journey.getStbStop().getAPlatfR().equals(journey.getStbStop().getAPlatfS());
    }

    @Override
    public boolean isDeparturePlatformChanged() {
        return arrival &&
                journey.getStbStop().getDPlatfR() != null &&
                journey.getStbStop().getDPlatfS() != null &&
                !journey.getStbStop().getDPlatfR().equals(journey.getStbStop().getDPlatfS());
    }

    @Override
    public int getArrivalTime() {
        // Returns -1 when this side is not selected or the scheduled time is missing; otherwise
        // the time string is parsed by the shared converter.
        return !arrival && journey.getStbStop().getATimeS() != null ? HciConverter.parseTime(journey.getStbStop().getATimeS()) : -1;
    }

    @Override
    public int getDepartureTime() {
        return arrival && journey.getStbStop().getDTimeS() != null ? HciConverter.parseTime(journey.getStbStop().getDTimeS()) : -1;
    }

    @Override
    public int getRealtimeArrivalTime() {
        return !arrival && journey.getStbStop().getATimeR() != null ? HciConverter.parseTime(journey.getStbStop().getATimeR()) : -1;
    }

    @Override
    public int getRealtimeDepartureTime() {
        return arrival && journey.getStbStop().getDTimeR() != null ? HciConverter.parseTime(journey.getStbStop().getDTimeR()) : -1;
    }

    @Override
    public boolean getArrivalRealtimeStatus() {
        // Both realtime statuses report the journey's approximate-delay flag.
        return journey.getApproxDelay();
    }

    @Override
    public boolean getDepartureRealtimeStatus() {
        return journey.getApproxDelay();
    }

    @Override
    public Group<Attribute> getAttributes() {
        ObservableList<Attribute> allRemarks = new ObservableList<Attribute>();
        // Remark references come from the stop's location record, not from the journey, and only
        // type A remarks are kept.
        for (int i : common.getLocL().get(journey.getStbStop().getLocX()).getRRefL()) {
            HCIRemark remark = common.getRemL().get(i);
            if (remark.getType() == HCIRemarkType.A) {
                allRemarks.add(new GisLabel(remark.getCode(), remark.getTxtN(), remark.getPrio()));
            }
        }
        return allRemarks;
    }

    @Override
    public boolean isDepartureCancelled() {
        // Cancelled when dInR is false or dCncl is set; the arrival side uses aOutR and aCncl in
        // the same way.
        return arrival && (!journey.getStbStop().getDInR() || journey.getStbStop().getDCncl());
    }

    @Override
    public boolean isArrivalCancelled() {
        return !arrival && (!journey.getStbStop().getAOutR() || journey.getStbStop().getACncl());
    }

    @Override
    public boolean isAdditionalStop() {
        return journey.getStbStop().getIsAdd();
    }

    @Override
    public String getArrivalFormation() {
        // Formation values are URLs from the train composition entry, and null when that entry is
        // absent or the other side is selected.
        return !arrival && journey.getStbStop().getaTrnCmpSX() != null ? journey.getStbStop().getaTrnCmpSX().getUrl() : null;
    }

    @Override
    public String getDepartureFormation() {
        return arrival && journey.getStbStop().getdTrnCmpSX() != null ? journey.getStbStop().getdTrnCmpSX().getUrl() : null;
    }

    @Override
    public Location2 getOrigin() {
        return null;
    }

    @Override
    public Location2 getDestination() {
        return null;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message2 getMessage(int index) {
        return messages.get(index);
    }
}
