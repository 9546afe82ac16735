/*
 * Adapts a journey record into the journey-access model, adding stop sections, service-day
 * validities and a moving position. The constructor decodes the animation polyline once and builds
 * one validity per service-day entry. findPoint then interpolates along that polyline, using the
 * animation's millisecond time points shifted by the offset from setTimeOffset (0 until set). The
 * last computed position and heading are kept in volatile fields and returned when a later call
 * finds no matching interval.
 */
package de.talnolor.data.journey;

import de.talnolor.data.Attribute;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Group;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.Message2;
import de.talnolor.data.Section;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.hci.convert.GisConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyHimMsg;
import de.talnolor.hci.model.HCIJourneyPath;

import java.util.List;
import java.util.Vector;

public class Journey extends HciJourney implements JourneyAccess {
    private long timeOffset;
    private volatile GeoPoint lastPosition;
    private volatile Integer lastDirection;
    private Group<Attribute> remarks;
    private Vector<GeoPoint> polyline;
    private ObservableList<ConnectionKey> serviceDays;

    public Journey(HCIJourney journey, HCICommon common, String dateBegin, String dateEnd, Group<Attribute> remarks) {
        super(journey, common);
        this.remarks = remarks;
        // Without animation data, polyline stays null, and findPoint then falls back to the last
        // position or the previous stop.
        if (journey.getAni() != null && journey.getAni().getPoly() != null) {
            GisConverter gc = new GisConverter();
            polyline = gc.decodePolyline(journey.getAni().getPoly());
        }

        // One validity is added per service-day entry, each bounded by the given begin and end
        // dates.
        serviceDays = new ObservableList<>();
        if (journey.getSDaysL().size() > 0) {
            for (int i = 0; i < journey.getSDaysL().size(); i++) {
                serviceDays.add(HciConverter.createValidity(journey.getSDaysL().get(i), dateBegin, dateEnd));
            }
        }
    }

    @Override
    public Section getFirstSection() {
        // First and last sections need at least two stops, and the chosen stop must have a
        // non-negative location index; otherwise null is returned.
        if ((journey.getStopL() == null) ||
                journey.getStopL().size() < 2 ||
                journey.getStopL().get(0).getLocX() < 0) {
            return null;
        }

        return StopInfo.fromDepartureStop(common, journey.getStopL().get(0), journey.getApproxDelay());
    }

    @Override
    public Section getLastSection() {
        if ((journey.getStopL() == null) ||
                journey.getStopL().size() < 2 ||
                journey.getStopL().get(journey.getStopL().size() - 1).getLocX() < 0) {
            return null;
        }

        return StopInfo.fromArrivalStop(common, journey.getStopL().get(journey.getStopL().size() - 1), journey.getApproxDelay());
    }

    @Override
    public Section getPrevSection() {
        // Previous and next sections exist only when the stop list holds exactly four entries:
        // index 1 is the previous stop and index 2 the next.
        if ((journey.getStopL() == null) ||
                (journey.getStopL().size() != 4) ||
                journey.getStopL().get(1).getLocX() < 0) {
            return null;
        }

        return StopInfo.fromIntermediateStop(common, journey.getStopL().get(1), journey.getApproxDelay());
    }

    @Override
    public Section getNextSection() {
        if ((journey.getStopL() == null) ||
                (journey.getStopL().size() != 4) ||
                journey.getStopL().get(2).getLocX() < 0) {
            return null;
        }

        return StopInfo.fromIntermediateStop(common, journey.getStopL().get(2), journey.getApproxDelay());
    }

    @Override
    public int getDistance() {
        return journey.getDist();
    }

    @Override
    public GeoPoint findPoint(long time, int[] degrees, boolean lineInfo) {
        GeoPoint result = null;
        boolean resultFound = false;

        if (lineInfo) {
            HCIJourneyPath path = journey.getAni();
            if (path != null) {
                List<Integer> timePoints = path.getMSec();
                path.getPoly();
                long start, end;
                start = 0;
                // Interval i runs from shifted time point i-1 to point i and maps to polyline
                // points i-1 and i; start carries the previous end, so the first iteration only
                // seeds it.
                for (int i = 0; i < timePoints.size(); i++) {
                    end = timeOffset + timePoints.get(i);
                    if (i > 0) {
                        if (time >= start && time <= end) {
                            if (polyline != null && i < polyline.size()) {
                                GeoPoint prevPoint = polyline.get(i - 1);
                                GeoPoint nextPoint = polyline.get(i);

                                // linear interpolation between the two neighbouring polyline points
                                long y = prevPoint.getY() + (time - start) * (nextPoint.getY() - prevPoint.getY()) / (end - start);
                                long x = prevPoint.getX() + (time - start) * (nextPoint.getX() - prevPoint.getX()) / (end - start);

                                // GeoPoint takes Y first, then X. For example, prev Y 100, next Y
                                // 200, start 0, end 1000 and time 250 give y = 100 + 250 * 100 /
                                // 1000 = 125. The long arithmetic keeps the product from
                                // overflowing int, and the integer division truncates.
                                result = new GeoPoint((int) y, (int) x);

                                // The heading comes from the per-point direction list, and a
                                // negative entry is replaced by the journey's overall heading.
                                // Only this path sets resultFound, so the remembered direction
                                // below is then skipped.
                                if (degrees != null && degrees.length > 0 && path.getDirGeo() != null && i < path.getDirGeo().size()) {
                                    degrees[0] = path.getDirGeo().get(i);
                                    if (degrees[0] < 0) {
                                        degrees[0] = getHeading();
                                    }
                                    lastDirection = degrees[0];
                                    resultFound = true;
                                }
                            }
                            // The matching interval has been handled even if no point could be
                            // computed, so no later interval is tried.
                            break;
                        }
                    }
                    start = end;
                }
            }

            // Position fallback order: the freshly interpolated point (which is also remembered),
            // then the last remembered point, then the previous stop's coordinates, else null.
            if (result != null) {
                lastPosition = result;
            } else if (lastPosition != null) {
                result = lastPosition;
            } else {
                Section prev = getPrevSection();
                result = prev != null ? prev.getLocation().getCoordinates() : null;
            }
        } else {
            // Without line info no interpolation happens; only the remembered position is
            // returned, which may be null.
            result = lastPosition;
        }

        // When no fresh heading was written, the caller's array receives the last remembered
        // heading, if there is one.
        if (!resultFound && lastDirection != null && degrees != null && degrees.length > 0) {
            degrees[0] = lastDirection;
        }

        return result;
    }

    @Override
    public int getHeading() {
        return journey.getDirGeo();
    }

    @Override
    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    @Override
    public Group<ConnectionKey> getServiceDays() {
        return serviceDays;
    }

    @Override
    public DateTime getDate() {
        return HciConverter.parseDate(journey.getDate());
    }

    @Override
    public Group<Attribute> getAttributes() {
        return remarks;
    }

    @Override
    public boolean hasRealtime() {
        return true;
    }

    @Override
    public GeoPoint getPosition() {
        return journey.getPos() == null ? null : new GeoPoint(journey.getPos().getY(), journey.getPos().getX());
    }

    @Override
    public int getCount() {
        List<HCIJourneyHimMsg> himL = journey.getHimL();
        // A missing HIM list counts as zero.
        return himL != null ? himL.size() : 0;
    }

    @Override
    public Message2 getMessage(int index) {
        return null;
    }
}
