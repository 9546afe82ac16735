/*
 * Turns TripRequestParams into HCIRequest objects for the HCI journey services. createRequest
 * fills a JourneyMatch by name. createRequestFromTime and createRequestFromRef share createGeoPos
 * for the JourneyGeoPos body and differ only in the filters they collect. Each public method
 * builds a fresh filter list, sets it on the request, wraps the request in a one-frame list
 * through createFrame and passes that list to the inherited buildRequest.
 */
package de.talnolor.hci.request;

import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.data.Leg;
import de.talnolor.data.h.params.TripRequestParams;
import de.talnolor.data.journey.HciConverter;
import de.talnolor.hci.convert.RequestConverter;
import de.talnolor.hci.model.HCICoord;
import de.talnolor.hci.model.HCIGeoRect;
import de.talnolor.hci.model.HCIGeoRing;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCIJourneyTrainPosMode;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_JourneyGeoPos;
import de.talnolor.hci.model.HCIServiceRequest_JourneyMatch;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds the requests for journeys: by train name or number (JourneyMatch) and the trains moving
 * in an area or near a location (JourneyGeoPos), optionally limited to referenced journeys.
 */
public class TripRequestBuilder extends BaseRequestBuilder {

    /**
     * None of the request methods here use this converter; callers reach it through getConverter.
     */
    private final RequestConverter converter = new RequestConverter();

    public TripRequestBuilder(String lang, String aid) {
        super(lang, aid, null, null, null, null);
    }

    public RequestConverter getConverter() {
        return converter;
    }

    /**
     * Trains by name or number, on the date of the request (today without one), passing the stop
     * when one is set.
     */
    public HCIRequest createRequest(TripRequestParams params) {
        HCIServiceRequest_JourneyMatch req = new HCIServiceRequest_JourneyMatch();
        req.setInput(params.getStartName());
        // Without a date and time, neither date nor time is set. With isUseDefault or isNow true,
        // only the date is sent, so the service picks the time itself.
        if (params.getDateTime() != null) {
            req.setDate(HciConverter.toHciDate(params.getDateTime()));
            if (!params.isUseDefault() && !params.isNow()) {
                req.setTime(HciConverter.toHciTime(params.getDateTime()));
            }
        }
        List<HCIJourneyFilter> filters = new ArrayList<HCIJourneyFilter>();
        // The station filter needs both a start and its raw id; a start without a raw id adds
        // nothing. When a station filter is added, it comes before the product filter in the list.
        if (params.getStart() != null && params.getStart().getRawId() != null) {
            filters.add(createFilter(HCIJourneyFilterType.STATIONS, HCIJourneyFilterMode.INC, params.getStart().getRawId()));
        }
        addProductFilter(filters, params);
        // The list is set even when it is empty, so the request always carries a filter list.
        req.setJnyFltrL(filters);
        return buildRequest(createFrame(HCIServiceMethod.JOURNEY_MATCH, req));
    }

    /**
     * Trains in the box of the request, or around its start within its radius, at its time.
     */
    public HCIRequest createRequestFromTime(TripRequestParams params) {
        HCIServiceRequest_JourneyGeoPos req = createGeoPos(params);
        List<HCIJourneyFilter> filters = new ArrayList<HCIJourneyFilter>();
        addProductFilter(filters, params);
        req.setJnyFltrL(filters);
        return buildRequest(createFrame(HCIServiceMethod.JOURNEY_GEO_POS, req));
    }

    /**
     * As {@link #createRequestFromTime}, limited to the journey of the referenced departure or to
     * the journeys of the referenced connection.
     */
    public HCIRequest createRequestFromRef(TripRequestParams params) {
        HCIServiceRequest_JourneyGeoPos req = createGeoPos(params);
        List<HCIJourneyFilter> filters = new ArrayList<HCIJourneyFilter>();
        // The reference is told apart by its runtime type. Null or any other type leaves the list
        // empty, so the area query runs without journey or product filter.
        Object ref = params.getReturnFlag();
        if (ref instanceof Departure) {
            addJourneyFilter(filters, (Departure) ref);
        } else if (ref instanceof Connection) {
            Connection connection = (Connection) ref;
            // Only legs that are Departures are looked at, and addJourneyFilter skips those
            // without a journey id. Three legs with two id-bearing departures give two JID
            // filters.
            for (int i = 0; i < connection.getSectionCount(); i++) {
                Leg leg = connection.getSection(i);
                if (leg instanceof Departure) {
                    addJourneyFilter(filters, (Departure) leg);
                }
            }
        }
        req.setJnyFltrL(filters);
        return buildRequest(createFrame(HCIServiceMethod.JOURNEY_GEO_POS, req));
    }

    private HCIServiceRequest_JourneyGeoPos createGeoPos(TripRequestParams params) {
        HCIServiceRequest_JourneyGeoPos req = new HCIServiceRequest_JourneyGeoPos();
        // The bounds are read as x-min, x-max, y-min, y-max: [0],[2] form the lower-left corner
        // and [1],[3] the upper-right. A rect takes precedence over the ring; with neither bounds
        // nor start, no area is set.
        int[] bounds = params.getBounds();
        if (bounds != null) {
            HCIGeoRect rect = new HCIGeoRect();
            rect.setLlCrd(createCoord(bounds[0], bounds[2]));
            rect.setUrCrd(createCoord(bounds[1], bounds[3]));
            req.setRect(rect);
        } else if (params.getStart() != null) {
            HCIGeoRing ring = new HCIGeoRing();
            ring.setCCrd(createCoord(params.getStart().getX(), params.getStart().getY()));
            ring.setMaxDist(params.getRadius());
            req.setRing(ring);
        }
        // Unlike createRequest, the time is always sent together with the date here.
        if (params.getDateTime() != null) {
            req.setDate(HciConverter.toHciDate(params.getDateTime()));
            req.setTime(HciConverter.toHciTime(params.getDateTime()));
        }
        // Zero or a negative value leaves maxJny unset.
        if (params.getMaxResults() > 0) {
            req.setMaxJny(params.getMaxResults());
        }
        // The step is sent only together with a positive time span, and the step itself is not
        // checked.
        if (params.getTimeSpan() > 0) {
            req.setPerSize(params.getTimeSpan());
            req.setPerStep(params.getTimeStep());
        }
        // The mapping goes by constant name, so both enums must share names; an unmatched name
        // makes valueOf throw IllegalArgumentException.
        req.setTrainPosMode(HCIJourneyTrainPosMode.valueOf(params.getZugPosMode().name()));
        req.setOnlyRT(params.isRealtimeOnly());
        return req;
    }

    private void addProductFilter(List<HCIJourneyFilter> filters, TripRequestParams params) {
        // A null or empty product filter adds nothing.
        if (params.getProductFilter() != null && params.getProductFilter().length() > 0) {
            filters.add(createFilter(HCIJourneyFilterType.PROD, HCIJourneyFilterMode.BIT, params.getProductFilter()));
        }
    }

    /**
     * A JID filter carries a journey id: only a departure that has one (its caption is then that id) is filtered for.
     */
    private void addJourneyFilter(List<HCIJourneyFilter> filters, Departure departure) {
        if (departure.hasJourneyId()) {
            filters.add(createFilter(HCIJourneyFilterType.JID, HCIJourneyFilterMode.INC, departure.getCaption().getText()));
        }
    }

    private static HCIJourneyFilter createFilter(HCIJourneyFilterType type, HCIJourneyFilterMode mode, String value) {
        HCIJourneyFilter filter = new HCIJourneyFilter();
        filter.setType(type);
        filter.setMode(mode);
        filter.setValue(value);
        return filter;
    }

    private static HCICoord createCoord(int x, int y) {
        HCICoord crd = new HCICoord();
        crd.setX(x);
        crd.setY(y);
        return crd;
    }

    /**
     * Each call creates a new config through createConfig. The single frame is returned in a list
     * because buildRequest takes a list of frames.
     */
    private List<HCIServiceRequestFrame> createFrame(HCIServiceMethod method, Object req) {
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(method);
        frame.setReq(req);
        List<HCIServiceRequestFrame> frames = new LinkedList<HCIServiceRequestFrame>();
        frames.add(frame);
        return frames;
    }
}
