/*
 * Presents one raw journey record as a departure, and the constructor resolves its product from
 * common.getProdL() through the journey's product index. Most getters read the journey directly.
 * The prognosis route exists only after setPrognosis, and hasPrognosis and getRoute both read that
 * field. getFrequency wraps the frequency's journeys in new HciJourney objects that share the same
 * common tables.
 */
package de.talnolor.data.journey;

import de.talnolor.data.Caption;
import de.talnolor.data.Departure;
import de.talnolor.data.FrequencyInfo;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.RouteBase;
import de.talnolor.data.impl.Frequency;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.fetch.TaskFactory;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyFreq;

import java.util.ArrayList;
import java.util.List;

public class HciJourney extends Product implements Departure {

    /**
     * Readable by subclasses, where ConnectionJourney builds its stops, remarks and polyline from
     * it.
     */
    protected final HCIJourney journey;
    private RouteBase prognosis;

    public HciJourney(HCIJourney journey, HCICommon common) {
        super(common.getProdL().get(journey.getProdX()), common);
        this.journey = journey;
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return TalnolorDataTypes.ProblemState.NOINFO;
    }

    @Override
    public String getOrigin() {
        return null;
    }

    @Override
    public String getDirection() {
        return journey.getDirTxt();
    }

    @Override
    public Caption getCaption() {
        return new JourneyId(journey.getJid());
    }

    @Override
    public boolean hasJourneyId() {
        // Requires a journey id that is non-null and non-empty.
        return journey.getJid() != null && journey.getJid().length() > 0;
    }

    public void setPrognosis(RouteBase rtStatus) {
        this.prognosis = rtStatus;
    }

    @Override
    public boolean hasPrognosis() {
        return prognosis != null;
    }

    @Override
    public void loadDetails(TaskFactory taskFactory, LoadCallback detailCallback) {
        taskFactory.createStopTask(true, this, detailCallback).execute(new Void[0]);
    }

    @Override
    public RouteBase getRoute() {
        return prognosis;
    }

    @Override
    public FrequencyInfo getFrequency() {
        // Null when the journey has no frequency. The journey list passed on is null when the
        // frequency lists none or an empty list, and otherwise keeps the input order.
        FrequencyInfo result = null;
        HCIJourneyFreq freq = journey.getFreq();
        if (freq != null) {
            int min = freq.getMinC();
            int max = freq.getMaxC();
            List<HCIJourney> journeysIn = freq.getJnyL();
            List<Departure> journeysOut = null;
            if (journeysIn != null && journeysIn.size() != 0) {
                journeysOut = new ArrayList<Departure>(journeysIn.size());
                for (int i = 0; i < journeysIn.size(); i++) {
                    journeysOut.add(new HciJourney(journeysIn.get(i), common));
                }
            }
            result = new Frequency(min, max, journeysOut);
        }
        return result;
    }

    @Override
    public GeoPoint getPosition() {
        // GeoPoint receives the y coordinate first, then x.
        return journey.getPos() == null ? null : new GeoPoint(journey.getPos().getY().intValue(), journey.getPos().getX().intValue());
    }
}
