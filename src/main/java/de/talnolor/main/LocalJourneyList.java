/*
 * Serves the journey results for one request from one of two sources: a ready Vector of
 * ListDataSource items, or a RelationData query wrapped in a ScheduleSequence that supplies pages
 * on demand. getCount, getItem and contains check the sequence first and fall back to the Vector,
 * so the constructor that ran decides the source. getSelected returns the first time fixed at
 * construction.
 */
package de.talnolor.main;

import de.talnolor.data.DateTime;
import de.talnolor.data.relation.RelationData;

import java.util.Hashtable;
import java.util.Vector;

public final class LocalJourneyList implements ResultList {

    private JourneyRequest request;

    private RelationData queryData;

    private ScheduleSequence journeyQuery;

    private Vector journeys;

    private DateTime firstTime;

    private DateTime lastTime;

    private DateTime calcTime;

    @SuppressWarnings("unused")
    private int startIndex = -1;
    @SuppressWarnings("unused")
    private int endIndex = -1;

    /**
     * Vector mode: firstTime and lastTime come from the first and last elements, each built from
     * that element's getCount() and resolveIndex(0). With a null or empty Vector both stay null.
     */
    public LocalJourneyList(JourneyRequest requestData, Vector journeyData) {
        this.request = requestData;
        this.journeys = journeyData;

        if (this.journeys != null && this.journeys.size() > 0) {
            this.firstTime = DateTime.of(((ListDataSource) this.journeys
                    .elementAt(0)).getCount(),
                    ((ListDataSource) this.journeys.elementAt(0)).resolveIndex(0));
            this.lastTime = DateTime.of(((ListDataSource) this.journeys
                    .elementAt(this.journeys.size() - 1)).getCount(),
                    ((ListDataSource) this.journeys.elementAt(this.journeys.size() - 1))
                            .resolveIndex(0));
        }
    }

    public LocalJourneyList(JourneyRequest requestData, RangeBounds rangeData,
                            DateTime earliest) {
        // Only RelationData is accepted; any other RangeBounds, including null, throws before any
        // field is set.
        if (!(rangeData instanceof RelationData))
            throw new IllegalArgumentException("no query data format");

        this.request = requestData;
        this.queryData = (RelationData) rangeData;

        // calcTime starts as the current time and is replaced by the SOT.CalcTime service value
        // only when that value parses; a parse failure is swallowed and the default is kept.
        calcTime = new DateTime();
        Hashtable<String, String> sd = queryData.getServiceData();
        if (sd != null && sd.containsKey("SOT.CalcTime")) {
            try {
                calcTime = DateTime.parse(sd.get("SOT.CalcTime"));
            } catch (Exception e) {

            }
        }

        if (requestData.getDeparture()) {
            this.journeyQuery = new ScheduleSequence(this.queryData, 1);
        } else {
            this.journeyQuery = new ScheduleSequence(this.queryData, 3);
        }

        this.firstTime = this.journeyQuery.earliestTime();

        // A caller-supplied earliest time can only widen the range: it replaces firstTime when
        // strictly earlier, so a later or null value keeps the sequence's earliest time.
        if (earliest != null && earliest.getTimeValue() < firstTime.getTimeValue())
            this.firstTime = earliest;
        this.lastTime = this.journeyQuery.latestTime();
    }

    @Override
    public JourneyRequest getFilter() {
        return this.request;
    }

    @Override
    public int getCount() {
        if (this.journeyQuery != null) {
            return this.journeyQuery.getSelected();
        }

        if (this.journeys != null) {
            return this.journeys.size();
        }

        return 0;
    }

    @Override
    public DateTime getSelected() {
        return this.firstTime;
    }

    /**
     * In Vector mode an index outside 0..size-1 makes elementAt throw; with neither source, null
     * is returned.
     */
    @Override
    public ListDataSource getItem(int index) {
        if (this.journeyQuery != null) {
            return this.journeyQuery.getPage(index);
        }
        ListDataSource result = null;
        if (this.journeys != null) {
            result = (ListDataSource) this.journeys.elementAt(index);
        }
        return result;
    }

    /**
     * Always false in Vector mode; in query mode the sequence's loadNear decides, under this
     * object's lock.
     */
    @Override
    public synchronized boolean contains(DateTime date) {
        if (this.journeyQuery == null) {
            return false;
        }
        return this.journeyQuery.loadNear(date);
    }

}
