/*
 * Builds a JourneyDetails HCIRequest from a Caption. Its text becomes the journey id and its
 * detail info, when present, the date. The inherited requestFlags decide whether the pass list and
 * polyline are requested. The one frame goes in a list to the inherited buildRequest, and the
 * converter is only handed out to read the answer.
 */
package de.talnolor.hci.request;

import de.talnolor.data.Caption;
import de.talnolor.data.journey.HciConverter;
import de.talnolor.hci.convert.RequestConverter;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_JourneyDetails;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds the request for the course of one journey (JourneyDetails) from its caption: the
 * journey id as text and, when known, its date.
 */
public class TripService extends BaseRequestBuilder {

    private final RequestConverter converter = new RequestConverter();

    public TripService(String lang, String aid) {
        super(lang, aid, null, null, null, null);
    }

    public HCIRequest buildRequest(Caption journey) {
        HCIServiceRequest_JourneyDetails req = new HCIServiceRequest_JourneyDetails();
        req.setJid(journey.getText());
        // Without detail info, no date is set on the request.
        if (journey.getDetailInfo() != null) {
            req.setDate(HciConverter.toHciDate(journey.getDetailInfo()));
        }
        // The flags are read at each call, so a change to requestFlags affects the next request
        // built.
        req.setGetPasslist(requestFlags.isGetPasslist());
        req.setGetPolyline(requestFlags.isGetPolyline());
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.JOURNEY_DETAILS);
        frame.setReq(req);
        List<HCIServiceRequestFrame> frames = new LinkedList<HCIServiceRequestFrame>();
        frames.add(frame);
        // A list argument selects the inherited buildRequest overload, not this Caption one, so
        // there is no recursion.
        return buildRequest(frames);
    }

    /**
     * Reads the course from the answer.
     */
    public RequestConverter getResultParser() {
        return converter;
    }
}
