/*
 * Turns one journey-details service result into a RouteBase view of a single vehicle run: its
 * messages, optional polyline, service-day validity, product names and numbers per stop range,
 * direction and remarks. The constructor does all conversion up front and keeps the raw result,
 * which getStop, getStartDate and the stop-index finders read again on every call. The ranges it
 * builds are stop positions in the journey's stop list, found by the two private finders. Per-stop
 * data is built on demand by StopInfo, whose factory is chosen by the stop's position.
 */
package de.talnolor.data.journey;

import de.talnolor.app.PreferenceStore;
import de.talnolor.data.Attribute;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Group;
import de.talnolor.data.TalnolorDataTypes.MessageGroup;
import de.talnolor.data.Message2;
import de.talnolor.data.RouteBase;
import de.talnolor.data.Section;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.impl.MessageBuilder;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.data.impl.TimeRange;
import de.talnolor.data.impl.LabeledRange;
import de.talnolor.data.impl.GisLabel;
import de.talnolor.fetch.TaskFactory;
import de.talnolor.hci.convert.GisConverter;
import de.talnolor.hci.model.HCIHimMessage;
import de.talnolor.hci.model.HCIJourneyHimMsg;
import de.talnolor.hci.model.HCIJourneyRemark;
import de.talnolor.hci.model.HCIJourneyStop;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;
import de.talnolor.hci.model.HCIServiceDays;
import de.talnolor.hci.model.HCIServiceResult_JourneyDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class JourneyDetails implements RouteBase {

    /**
     * Filled in a fixed order: the journey's own HIM references first, then header messages, then
     * footer messages, so getMessage indexes follow that order.
     */
    private List<Message2> messages;
    /**
     * Stays null when the result carries no encoded polyline, which makes hasPoints return false.
     */
    private Vector<GeoPoint> polyline;

    private ObservableList<ConnectionKey> serviceDays;

    private ObservableList<String> productNames;
    private ObservableList<String> productNumbers;

    private ObservableList<String> directions;

    private ObservableList<Attribute> remarks;

    /**
     * Kept for the object's lifetime because the getters and finders below read stops, dates and
     * lookup tables from it on each call.
     */
    private HCIServiceResult_JourneyDetails result;

    public JourneyDetails(HCIServiceResult_JourneyDetails journeyDetails) {
        result = journeyDetails;
        messages = new ArrayList<>();

        // Each journey entry only holds an index into the shared HIM table of the common section,
        // which is resolved here.
        for (HCIJourneyHimMsg himref : result.getJourney().getHimL()) {
            HCIHimMessage hcimsg = result.getCommon().getHimL().get(himref.getHimX());
            
            MessageBuilder msgb = new MessageBuilder();
            msgb.setId(hcimsg.getHid())
            .setHead(hcimsg.getHead())
            .setLead(hcimsg.getLead())
            .setText(hcimsg.getText())
            .setPriority(hcimsg.getPrio())
            .setIcon(hcimsg.getType().toString());
            // The icon first gets the message type's name and is replaced by the icon resource
            // only when an icon index is given (not -1).
            if (hcimsg.getIcoX() > -1) {
                msgb.setIcon(result.getCommon().getIcoL().get(hcimsg.getIcoX()).getRes());
            }
            
            Message2 msg = msgb.build();
            messages.add(msg);
            
        }

        // A header entry becomes a HIM message when it has a HIM index, otherwise a remark message
        // in the MAIN group; entries with neither index are skipped.
        for (HCIMessage himMessage : result.getHeaderMsgL()) {
            Message2 message = null;
            
            if (himMessage.getHimX() != -1) {
                message = HciConverter.createHimMessage(result.getCommon().getHimL().get(himMessage.getHimX()), result.getCommon(), true);
            } else if (himMessage.getRemX() != -1) {
                message = HciConverter.createRemarkMessage(himMessage, result.getCommon(), false, MessageGroup.MAIN);
            }
            if (message != null) messages.add(message); 
        }
        
        // Footer entries follow the same rule as the header ones, but remark messages go into the
        // LOWER group.
        for (HCIMessage himMessage : result.getFooterMsgL()) {
            Message2 message = null;
            if (himMessage.getHimX() != -1) {
                message = HciConverter.createHimMessage(result.getCommon().getHimL().get(himMessage.getHimX()), result.getCommon(), true);
            } else if (himMessage.getRemX() != -1) {
                message = HciConverter.createRemarkMessage(himMessage, result.getCommon(), false, MessageGroup.LOWER);
            }
            if (message != null) messages.add(message); 
        }
        
        // Both the polyline object and its encoded coordinates must be present before conversion
        // is attempted.
        if (result.getJourney().getPoly() != null) {
            if (result.getJourney().getPoly().getCrdEncYX() != null) {
                polyline = (new GisConverter().convert(result.getJourney().getPoly()));
            }
        }

        serviceDays = new ObservableList<ConnectionKey>();
        // Each service-day entry names its first and last location; these are mapped to stop
        // positions so the validity text can be tied to the part of the journey it covers.
        if (result.getJourney().getSDaysL().size() > 0) {
            for (int i = 0; i < result.getJourney().getSDaysL().size(); i++) {
                HCIServiceDays serviceDaysElement = result.getJourney().getSDaysL().get(i);

                int from = findStopIndexByLocation(serviceDaysElement.getFLocX());
                int to = findStopIndexByLocation(serviceDaysElement.getTLocX());
                
                // no range when the service days cover the whole journey
                TimeRange range = (from == 0 && to == getStopCount() - 1) ? null : new TimeRange(from, to, null);
                serviceDays.add(new LabeledRange(HciConverter.createValidity(serviceDaysElement, result.getFpB(), result.getFpE()),
                        range));
            }
        }
        

        List<HCIJourneyStop> stops = result.getJourney().getStopL();
        productNames = new ObservableList<String>();
        productNumbers = new ObservableList<String>();

        // Splits the stops into runs of the same departure product. Example with product indexes
        // 0,0,1,1 and a journey product of 0: at i=2 the range 0..2 is labelled with product 0 and
        // a new run starts at 2; at the last stop the range 2..3 is labelled with product 1. The
        // stop where the product changes closes one range and opens the next.
        int currentProdX = result.getJourney().getProdX();
        int from = 0;

        for (int i = 0; i < stops.size(); i++) {
            HCIJourneyStop stop = stops.get(i);

            if (stop.getDProdX() != currentProdX || i == stops.size() - 1) {
                TimeRange sectionPlace = new TimeRange(from, i, null);

                productNames.add(new LabeledRange(result.getCommon().getProdL().get(currentProdX).getName(),
                        sectionPlace));
                productNumbers.add(new LabeledRange(result.getCommon().getProdL().get(currentProdX).getNumber(),
                        sectionPlace));

                currentProdX = stop.getDProdX();
                from = i;
            }
        }

        // With no stops the loop adds nothing, so the journey product's name and number are added
        // without a range.
        if (stops.size() == 0) {
            productNames.add(result.getCommon().getProdL().get(currentProdX).getName());
            productNumbers.add(result.getCommon().getProdL().get(currentProdX).getNumber());
        }

        directions = new ObservableList<String>();
        // Only one direction is stored, taken from the journey's direction text.
        directions.add(result.getJourney().getDirTxt());

        remarks = new ObservableList<Attribute>();
        for (int i = 0; i < result.getJourney().getRemL().size(); i++) {
            HCIJourneyRemark hciRemark = result.getJourney().getRemL().get(i);

            HCIRemark className = result.getCommon().getRemL().get(hciRemark.getRemX());
            if (className.getType() == HCIRemarkType.A
                    || (PreferenceStore.getStore().getBoolean("INFOTEXTS_FOR_TRAINS", false) && className.getType() == HCIRemarkType.I)) {
                int fIdx = findStopIndexByIdx(hciRemark.getFIdx());
                int tIdx = findStopIndexByIdx(hciRemark.getTIdx());

                TimeRange place = null;
                // A remark gets no range when either end is not found or it spans first to last
                // stop. Example: a remark at stops 4..4 becomes a range from 4 with end -1,
                // marking a single stop.
                if (fIdx != -1 && tIdx != -1 && !(fIdx == 0 && tIdx == getStopCount() - 1)) {
                    if (fIdx == tIdx)
                        tIdx = -1;
                    place = new TimeRange(fIdx, tIdx, null);
                }

                remarks.add(new LabeledRange(new GisLabel(className.getCode(), className.getTxtN(), className.getPrio()),
                        place));
            }
        }
    }

    /**
     * Linear search for the first stop at location index x; returns -1 when none matches.
     */
    private int findStopIndexByLocation(int x) {
        for (int i = 0; i < result.getJourney().getStopL().size(); i++) {
            HCIJourneyStop s = result.getJourney().getStopL().get(i);
            if (s.getLocX() == x) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches the stop's own idx value, which can differ from its position in the list, and
     * returns that position or -1.
     */
    private int findStopIndexByIdx(int x) {
        for (int i = 0; i < result.getJourney().getStopL().size(); i++) {
            HCIJourneyStop s = result.getJourney().getStopL().get(i);
            if (s.getIdx() == x) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message2 getMessage(int index) {
        return messages.get(index);
    }

    @Override
    public boolean hasPoints() {
        return (polyline != null);
    }

    @Override
    public Vector<GeoPoint> getPoints() {
        return polyline;
    }

    @Override
    public void setPoints(Vector<GeoPoint> points) {
        polyline = points;
    }

    /**
     * Nothing is fetched here: the polyline, if any, came with the result, so the callback is
     * called at once.
     */
    @Override
    public void requestGeometry(TaskFactory taskFactory, LoadCallback callback) {
        if (callback != null)
            callback.onLoaded();
    }

    @Override
    public DateTime getStartDate() {
        return HciConverter.parseDate(result.getJourney().getDate());
    }

    @Override
    public int getStopCount() {
        return result.getJourney().getStopL().size();
    }

    @Override
    public Section getStop(int index) {
        // Position 0 gets a departure view, the last position an arrival view, everything else
        // both sides; since 0 is tested first, a one-stop journey yields a departure view.
        return index == 0 ? StopInfo.fromDepartureStop(result.getCommon(), result.getJourney().getStopL().get(index),
                result.getJourney().getApproxDelay())
                : (index == getStopCount() - 1 ? StopInfo.fromArrivalStop(result.getCommon(),
                        result.getJourney().getStopL().get(index), result.getJourney().getApproxDelay())
                        : StopInfo.fromIntermediateStop(result.getCommon(), result.getJourney().getStopL().get(index),
                                result.getJourney().getApproxDelay()));
    }

    @Override
    public Group<Attribute> getAttributes() {
        return remarks;
    }

    @Override
    public Group<ConnectionKey> getServiceDays() {
        return serviceDays;
    }

    @Override
    public Group<String> getNames() {
        return productNames;
    }

    @Override
    public Group<String> getCodes() {
        return productNumbers;
    }

    @Override
    public Group<String> getDirections() {
        return directions;
    }

}
