/*
 * Adapts one section of a routed connection into the app's journey model, using that section's
 * journey record and the response's shared common tables. The constructor reads the journey once
 * and precomputes several things: messages, service days, product names and numbers per stop
 * range, type-A remarks, and an optional polyline. The getters then return those stored lists.
 * Stops, departure and arrival sections, duration and the section-icon color fallback are instead
 * derived on every call from the raw connection and section.
 */
package de.talnolor.data.journey;

import android.graphics.Color;

import de.talnolor.data.Attribute;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.DateTime;
import de.talnolor.data.Departure;
import de.talnolor.data.ExtraMarker;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Group;
import de.talnolor.data.Message2;
import de.talnolor.data.Section;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.impl.GisLabel;
import de.talnolor.data.impl.LabeledRange;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.data.impl.TimeRange;
import de.talnolor.fetch.TaskFactory;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.hci.convert.GisConverter;
import de.talnolor.hci.model.HCIColor;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConSection;
import de.talnolor.hci.model.HCIConnection;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCIJourneyHimMsg;
import de.talnolor.hci.model.HCIJourneyRemark;
import de.talnolor.hci.model.HCIJourneyStop;
import de.talnolor.hci.model.HCIJourneySubscriptionState;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ConnectionJourney extends HciJourney implements Labeled, de.talnolor.data.Journey {

    private HCIConnection connection;
    private HCIConSection section;
    /**
     * Connection wrapper whose start and end points feed the service-day conversion, and which is
     * handed to the geometry task.
     */
    private Connection context;
    /**
     * Position of this section in connection.getSecL(); StopInfo and the geometry task locate the
     * section through it.
     */
    private int sectionIndex;
    private ObservableList<ConnectionKey> serviceDays;
    private ObservableList<String> stopNames;
    private ObservableList<String> stopNumbers;
    private ObservableList<Attribute> remarks;
    private List<Message2> messages;
    /**
     * Stays null until a polyline is decoded in the constructor or supplied through setPoints;
     * hasPoints depends on that.
     */
    private Vector<GeoPoint> positions;
    private ExtraMarker extra;

    /**
     * sectionIndex must be valid for connection.getSecL(). The superclass stores that section's
     * journey as the journey field, which every loop below reads.
     */
    public ConnectionJourney(Connection context, HCIConnection connection, HCICommon common, int sectionIndex) {
        super(connection.getSecL().get(sectionIndex).getJny(), common);
        this.context = context;
        this.connection = connection;
        this.section = connection.getSecL().get(sectionIndex);
        this.sectionIndex = sectionIndex;
        this.messages = new ArrayList<Message2>();
        // Each HIM reference is an index into common.getHimL(); the messages keep the journey's
        // order.
        for (HCIJourneyHimMsg message : journey.getHimL()) {
            messages.add(HciConverter.createHimMessage(common.getHimL().get(message.getHimX().intValue()), common, false));
        }
        serviceDays = new ObservableList<ConnectionKey>();
        if (journey.getSDaysL().size() > 0) {
            for (int i = 0; i < journey.getSDaysL().size(); i++) {
                // Each service-day entry is converted against the connection's start and end
                // points, not against this section's stops.
                serviceDays.add(HciConverter.createValidity(journey.getSDaysL().get(i), context.getStartPoint(), context.getEndPoint()));
            }
        }
        final List<HCIJourneyStop> stops = journey.getStopL();
        stopNames = new ObservableList<String>();
        stopNumbers = new ObservableList<String>();
        // Tracks the product in force and the stop where it began, starting from the journey's own
        // product at stop 0.
        int lastProduct = journey.getProdX();
        int lastStop = 0;
        for (int i = 0; i < stops.size(); i++) {
            HCIJourneyStop stop = stops.get(i);
            // A stop without dProdX (-1, e.g. the last one) keeps the product before it.
            int stopProduct = stop.getDProdX() != null && stop.getDProdX().intValue() >= 0 ? stop.getDProdX().intValue() : lastProduct;
            // Example: journey product 3, stops with dProdX 3, 3, 7, -1. At i=2 the product
            // changes, so range 0..2 is labeled with product 3 and tracking moves to product 7 at
            // stop 2. At the last stop, i=3, range 2..3 is labeled with product 7. The stop where
            // a product changes ends one range and starts the next.
            if (stopProduct != lastProduct || i == stops.size() - 1) {
                TimeRange range = new TimeRange(lastStop, i, null);
                stopNames.addInRange(new LabeledRange(common.getProdL().get(lastProduct).getName(), range));
                stopNumbers.addInRange(new LabeledRange(common.getProdL().get(lastProduct).getNumber(), range));
                lastProduct = stopProduct;
                lastStop = i;
            }
        }
        // With no stops the loop adds nothing, so a single label without a range is taken from the
        // journey's product.
        if (stops.size() == 0) {
            stopNames.add(common.getProdL().get(lastProduct).getName());
            stopNumbers.add(common.getProdL().get(lastProduct).getNumber());
        }
        remarks = new ObservableList<Attribute>();
        for (int i = 0; i < journey.getRemL().size(); i++) {
            HCIJourneyRemark journeyRemark = journey.getRemL().get(i);
            HCIRemark hciRemark = common.getRemL().get(journeyRemark.getRemX());
            // Only type-A remarks become attributes; other remark types are skipped.
            if (hciRemark.getType() == HCIRemarkType.A) {
                int fIndex = findStopIndex(journeyRemark.getFIdx().intValue());
                int tIndex = findStopIndex(journeyRemark.getTIdx().intValue());
                TimeRange range = null;
                if (fIndex != -1 && tIndex != -1) {
                    // A remark spanning from the first to the last stop gets a null range and so
                    // applies to the whole journey. A remark whose stop idx is not found also gets
                    // a null range.
                    if (!(fIndex <= 0 && tIndex >= journey.getStopL().size() - 1)) {
                        range = new TimeRange(fIndex, tIndex, null);
                    }
                }
                remarks.addInRange(new LabeledRange(new GisLabel(hciRemark.getCode(), hciRemark.getTxtN(), hciRemark.getPrio().intValue()), range));
            }
        }

        // A polyline is decoded only when encoded coordinates exist; otherwise positions stays
        // null.
        if (journey.getPoly() != null && journey.getPoly().getCrdEncYX() != null) {
            GisConverter gisConverter = new GisConverter();
            this.positions = gisConverter.convertPolyline(journey.getPoly());
        }
    }

    /**
     * Linear search mapping a stop idx value from a remark to its position in the stop list. The
     * first match wins, and -1 means no stop carries that value.
     */
    private int findStopIndex(int concrete) {
        for (int i = 0; i < journey.getStopL().size(); i++) {
            if (journey.getStopL().get(i).getIdx().intValue() == concrete) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        // INTIME needs both the departure dInR flag and the arrival aOutR flag to be true; if
        // either is false, the result is CANCEL.
        if (section.getDep().getDInR().booleanValue() && section.getArr().getAOutR().booleanValue()) {
            return TalnolorDataTypes.ProblemState.INTIME;
        } else {
            return TalnolorDataTypes.ProblemState.CANCEL;
        }
    }

    @Override
    public DateTime getStartDate() {
        return HciConverter.parseDate(connection.getDate());
    }

    @Override
    public int getStopCount() {
        // Example: 0 or 1 raw stops give 2, and 5 raw stops give 5, so departure and arrival
        // always exist.
        return Math.max(journey.getStopL().size() - 2, 0) + 2; // at least departure and arrival
    }

    @Override
    public Section getStop(int idx) {
        Section place = null;
        // Index 0 and the last index come from the section's departure and arrival; indices in
        // between are read as intermediate stops.
        if (idx == 0) {
            place = StopInfo.fromConnectionDeparture(connection, common, sectionIndex);
        } else if (idx == getStopCount() - 1) {
            place = StopInfo.fromConnectionArrival(connection, common, sectionIndex);
        } else {
            place = StopInfo.fromConnectionStop(connection, common, sectionIndex, idx);
        }
        return place;
    }

    @Override
    public Group<Attribute> getAttributes() {
        return remarks;
    }

    @Override
    public int getChangeDuration() {
        return section.getJny() != null ? section.getJny().getChDuration().intValue() : 0;
    }

    @Override
    public Group<ConnectionKey> getServiceDays() {
        return serviceDays;
    }

    @Override
    public Group<String> getNames() {
        return stopNames;
    }

    @Override
    public Group<String> getCodes() {
        return stopNumbers;
    }

    @Override
    public Group<String> getDirections() {
        // Returns null rather than an empty group when there is no direction text.
        ObservableList<String> directions = null;
        if (this.getDirectionText() != null) {
            directions = new ObservableList<String>();
            directions.add(this.getDirectionText());
        }
        return directions;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message2 getMessage(int idOfMessage) {
        return messages.get(idOfMessage);
    }

    @Override
    public boolean hasPoints() {
        return positions != null;
    }

    @Override
    public Vector<GeoPoint> getPoints() {
        return positions;
    }

    @Override
    public void setPoints(Vector<GeoPoint> positions) {
        this.positions = positions;
    }

    @Override
    public void requestGeometry(TaskFactory taskFactory, LoadCallback callback) {
        // Builds a connection task for this connection and section index, passing this object and
        // the callback, and executes it at once with no arguments.
        taskFactory.createConnectionTask(null, context, sectionIndex, this, callback).execute(new Void[0]);
    }

    @Override
    public Section getDepartureSection() {
        return StopInfo.fromConnectionDeparture(connection, common, sectionIndex);
    }

    @Override
    public Section getArrivalSection() {
        return StopInfo.fromConnectionArrival(connection, common, sectionIndex);
    }

    @Override
    public int getDistance() {
        return journey.getDist();
    }

    @Override
    public int getDuration() {
        // Both times are parsed on the connection's date. Example: departure 10:20 and arrival
        // 11:55 differ by 95 minutes, and 1*100 + 35 gives 135.
        int refDate = HciConverter.parseDate(connection.getDate()).getDateValue();
        int depTime = HciConverter.parseTime(section.getDep().getDTimeS());
        DateTime depart = new DateTime(refDate, depTime);
        int arrTime = HciConverter.parseTime(section.getArr().getATimeS());
        DateTime arrive = new DateTime(refDate, arrTime);
        int minutes = arrive.getTotalMinutes() - depart.getTotalMinutes();
        // minutes are returned in hhmm form
        return ((minutes / 60) * 100) + (minutes % 60);
    }

    @Override
    public TalnolorDataTypes.ChangeRating getChangeRating() {
        // The real-time rating wins; 0 means it is absent, so the planned rating is used instead.
        int changeRating = journey.getChRatingRT();
        if (changeRating == 0) {
            changeRating = journey.getChRatingSoll().intValue();
        }
        TalnolorDataTypes.ChangeRating result = TalnolorDataTypes.ChangeRating.NO_INFO;
        // Values other than 1, 2, 4 and 5, including 0 after the fallback, map to NO_INFO.
        switch (changeRating) {
            case 1:
                result = TalnolorDataTypes.ChangeRating.GUARANTEED;
                break;
            case 2:
                result = TalnolorDataTypes.ChangeRating.REACHABLE;
                break;
            case 4:
                result = TalnolorDataTypes.ChangeRating.UNLIKELY;
                break;
            case 5:
                result = TalnolorDataTypes.ChangeRating.IMPOSSIBLE;
                break;
            default:
                result = TalnolorDataTypes.ChangeRating.NO_INFO;
                break;
        }

        return result;
    }

    @Override
    public boolean isRealtime() {
        // Counts as real time when the journey has a subscription state other than N.
        return section.getJny().getSubscr() != null && section.getJny().getSubscr() != HCIJourneySubscriptionState.N;
    }

    @Override
    public int getLegCount() {
        // Legs are the section's parallel journeys.
        return section.getParJnyL().size();
    }

    @Override
    public Departure getDeparture(int index) {
        // Each call wraps the parallel journey in a new HciJourney.
        return new HciJourney(section.getParJnyL().get(index), common);
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public String getLabel() {
        return section.getGis() != null ? section.getGis().getCtx() : null;
    }

    @Override
    public void setExtraMarker(ExtraMarker extra) {
        this.extra = extra;
    }

    @Override
    public ExtraMarker getExtraMarker() {
        return extra;
    }

    @Override
    public boolean isPreferred() {
        return section.getIsPref();
    }

    @Override
    public GeoPoint getPosition() {
        // GeoPoint receives the y coordinate first, then x.
        return journey.getPos() == null ? null : new GeoPoint(journey.getPos().getY().intValue(), journey.getPos().getX().intValue());
    }

    @Override
    public int getForegroundColor() {
        // A 0 from the inherited color counts as unset. The fallback uses the section icon only
        // when icoX indexes common.getIcoL() and the icon has a foreground color; otherwise 0 is
        // returned.
        int color = super.getForegroundColor();
        if (color == 0) {
            if (common.getIcoL().size() > section.getIcoX().intValue() && section.getIcoX().intValue() >= 0) {
                HCIIcon icon = common.getIcoL().get(section.getIcoX());
                if (icon.getFg() != null) {
                    HCIColor result = icon.getFg();
                    color = Color.argb(result.getA().intValue(), result.getR().intValue(), result.getG().intValue(), result.getB().intValue());
                }
            }
        }
        return color;
    }

    @Override
    public int getBackgroundColor() {
        // Same fallback as the foreground color, using the icon's background color.
        int color = super.getBackgroundColor();
        if (color == 0) {
            if (common.getIcoL().size() > section.getIcoX().intValue() && section.getIcoX().intValue() >= 0) {
                HCIIcon icon = common.getIcoL().get(section.getIcoX());
                if (icon.getBg() != null) {
                    HCIColor result = icon.getBg();
                    color = Color.argb(result.getA().intValue(), result.getR().intValue(), result.getG().intValue(), result.getB().intValue());
                }
            }
        }
        return color;
    }

    @Override
    public int getDepartureDelay() {
        return -1;
    }

    @Override
    public int getArrivalDelay() {
        return -1;
    }

    @Override
    public int getDepartureTrack() {
        return -1;
    }

    @Override
    public int getArrivalTrack() {
        return -1;
    }


}
