/*
 * Turns an HCIResult from the server into app objects. parseJourneys walks every service result
 * frame and builds one Journey for each HCIJourney found in JourneyMatch or JourneyGeoPos results.
 * parse reads only the first frame and wraps it if it is a JourneyDetails result. For a missing
 * result or frame list, parseJourneys returns an empty list and parse returns null, instead of
 * throwing. Journeys carry only indexes to their remarks, so remarksOf resolves them in the common
 * block of the same frame.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.Attribute;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.RouteBase;
import de.talnolor.data.impl.GisLabel;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.data.journey.Journey;
import de.talnolor.data.journey.JourneyDetails;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyRemark;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_JourneyDetails;
import de.talnolor.hci.model.HCIServiceResult_JourneyGeoPos;
import de.talnolor.hci.model.HCIServiceResult_JourneyMatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the results of journey requests: found or moving journeys and the course of one
 * journey.
 */
public class RequestConverter {

    /**
     * The journeys of all JourneyMatch and JourneyGeoPos results.
     */
    public List<JourneyAccess> parseJourneys(HCIResult result) {
        // The list is created before any check, so a null result or frame list yields an empty
        // list and never null.
        List<JourneyAccess> journeys = new ArrayList<JourneyAccess>();
        if (result == null || result.getSvcResL() == null) {
            return journeys;
        }
        for (HCIServiceResultFrame frame : result.getSvcResL()) {
            HCIServiceResult res = frame.getRes();
            // Frames of any other result type leave jnyL null and add nothing. For example, a
            // JourneyMatch frame with 3 journeys plus a LocMatch frame yields 3 journeys.
            List<HCIJourney> jnyL = null;
            HCICommon common = null;
            String fpB = null;
            String fpE = null;
            if (res instanceof HCIServiceResult_JourneyMatch) {
                HCIServiceResult_JourneyMatch match = (HCIServiceResult_JourneyMatch) res;
                jnyL = match.getJnyL();
                common = match.getCommon();
                fpB = match.getFpB();
                fpE = match.getFpE();
            } else if (res instanceof HCIServiceResult_JourneyGeoPos) {
                HCIServiceResult_JourneyGeoPos geoPos = (HCIServiceResult_JourneyGeoPos) res;
                jnyL = geoPos.getJnyL();
                common = geoPos.getCommon();
                fpB = geoPos.getFpB();
                fpE = geoPos.getFpE();
            }
            if (jnyL != null) {
                // Each journey is built with the common block, fpB and fpE of its own frame, never
                // those of another frame.
                for (HCIJourney journey : jnyL) {
                    journeys.add(new Journey(journey, common, fpB, fpE, remarksOf(journey, common)));
                }
            }
        }
        return journeys;
    }

    /**
     * Builds one GisLabel for each remark reference of the journey by reading common.remL at the
     * index remX, keeping the journey's remark order. Without common, or without remarks on the
     * journey, the list stays empty.
     */
    private static ObservableList<Attribute> remarksOf(HCIJourney journey, HCICommon common) {
        ObservableList<Attribute> remarks = new ObservableList<Attribute>();
        if (common != null && journey.getRemL() != null) {
            for (HCIJourneyRemark journeyRemark : journey.getRemL()) {
                HCIRemark remark = common.getRemL().get(journeyRemark.getRemX());
                remarks.add(new GisLabel(remark.getCode(), remark.getTxtN(), remark.getPrio()));
            }
        }
        return remarks;
    }

    /**
     * The course of the journey of a JourneyDetails result, null without one.
     */
    public RouteBase parse(HCIResult result) {
        // Only the first frame is checked, so null comes back when the first frame is not a
        // JourneyDetails result, even if a later frame is one.
        if (result == null || result.getSvcResL() == null || result.getSvcResL().isEmpty()
                || !(result.getSvcResL().get(0).getRes() instanceof HCIServiceResult_JourneyDetails)) {
            return null;
        }
        return new JourneyDetails((HCIServiceResult_JourneyDetails) result.getSvcResL().get(0).getRes());
    }
}
