/*
 * Represents one journey row of a station board, reading the board's stop entry for times,
 * platforms and cancellation. The public constructor selects the service result and delegates to
 * the private one, which builds the stop event once. Attributes are rebuilt on each call from the
 * journey's remark references.
 */
package de.talnolor.data.journey;

import de.talnolor.data.Attribute;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Group;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.Section;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.impl.GisLabel;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.fetch.TaskFactory;
import de.talnolor.hci.model.HCIJourneyRemark;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult_StationBoard;

public class StationBoardDeparture extends HciJourney implements JourneyItem {
    /**
     * Passed unchanged to StopEvent; when true, getDirection returns the direction text, otherwise
     * getOrigin does.
     */
    private boolean arrival;
    private Section stopEvent;

    public StationBoardDeparture(HCIResult result, int serviceIndex, int index, boolean arrival) {
        this((HCIServiceResult_StationBoard) result.getSvcResL().get(serviceIndex).getRes(), index, arrival);
    }

    private StationBoardDeparture(HCIServiceResult_StationBoard board, int index, boolean arrival) {
        super(board.getJnyL().get(index), board.getCommon());
        this.arrival = arrival;
        stopEvent = new StopEvent(common, journey, arrival);
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        // CANCEL when the board direction's flag (dInR for departures, aOutR for arrivals) is false,
        // or that direction's stop time is cancelled, or the whole journey is cancelled. As in
        // StopEvent, a true arrival flag selects the departure fields. Every other case gives INTIME.
        if (arrival ? (!journey.getStbStop().getDInR() || journey.getStbStop().getDCncl())
                : (!journey.getStbStop().getAOutR() || journey.getStbStop().getACncl())) {
            return TalnolorDataTypes.ProblemState.CANCEL;
        }

        // A journey-level cancellation applies even when this stop's own flags are fine.
        if (journey.getIsCncl()) {
            return TalnolorDataTypes.ProblemState.CANCEL;
        }

        return TalnolorDataTypes.ProblemState.INTIME;
    }

    @Override
    public String getOrigin() {
        return !arrival ? journey.getDirTxt() : null;
    }

    @Override
    public String getDirection() {
        return arrival ? journey.getDirTxt() : null;
    }

    @Override
    public void loadDetails(TaskFactory taskFactory, LoadCallback callback) {
        // Details are fetched by a stop task created with false as its first argument and executed
        // immediately, and results go to the callback.
        taskFactory.createStopTask(false, this, callback).execute();
    }

    @Override
    public Section getSection() {
        return stopEvent;
    }

    @Override
    public DateTime getDate() {
        return HciConverter.parseDate(journey.getDate());
    }

    @Override
    public Group<Attribute> getAttributes() {
        ObservableList<Attribute> allRemarks = new ObservableList<>();
        // Only remarks of type A become labels, carrying code, text and priority; all other remark
        // types are dropped.
        for (HCIJourneyRemark journeyRemark : journey.getRemL()) {
            HCIRemark remark = common.getRemL().get(journeyRemark.getRemX());
            if (remark.getType() == HCIRemarkType.A) {
                allRemarks.add(new GisLabel(remark.getCode(), remark.getTxtN(), remark.getPrio()));
            }
        }
        return allRemarks;
    }

    @Override
    public GeoPoint getPosition() {
        // The position record's Y is passed first to GeoPoint, and a missing position gives null.
        return journey.getPos() == null ? null : new GeoPoint(journey.getPos().getY(), journey.getPos().getX());
    }
}
