/*
 * Adapts one HCI connection, together with the common data of its service result, to the app's
 * connection interface. The private constructor stores the raw objects and builds the messages
 * once. It then wraps each section in a ConnectionJourney or a ConnectionSection, keyed by its
 * index in secL. Most getters read the HCI connection again on each call and convert it through
 * HciConverter, so only the messages and the sections are cached. The three public constructors
 * differ only in the result type and in which entry of outConL they take.
 */
package de.talnolor.data.journey;

import de.talnolor.data.ConnectionKey;
import de.talnolor.data.DateTime;
import de.talnolor.data.TalnolorDataTypes.Alternatives;
import de.talnolor.data.TalnolorDataTypes.ChangeRating;
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType;
import de.talnolor.data.TalnolorDataTypes.IVGisType;
import de.talnolor.data.TalnolorDataTypes.MessageGroup;
import de.talnolor.data.TalnolorDataTypes.ProblemState;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Leg;
import de.talnolor.data.Message2;
import de.talnolor.data.ReferenceTable;
import de.talnolor.data.Section;
import de.talnolor.data.SotInfo;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConSectionType;
import de.talnolor.hci.model.HCIConnection;
import de.talnolor.hci.model.HCIHimMessage;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIMessageType;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIServiceResult_Reconstruction;
import de.talnolor.hci.model.HCIServiceResult_SearchOnTrip;
import de.talnolor.hci.model.HCIServiceResult_TripSearch;

import java.util.List;
import java.util.Vector;

/**
 * Top level information class holding all relevant information
 * for a Connection.
 */
public class Connection implements de.talnolor.data.Connection {
    
    private int transferCount = 0;
    private String startPoint;
    private String endPoint;

    private HCIConnection connection;
    private HCICommon common;

    private List<HCIRemark> remarks;
    private List<HCIHimMessage> himMessages;
    private List<HCIMessage> globalMessages;
    private Vector<de.talnolor.data.Message2> messages;

    private Vector<Leg> sections;

    /**
     * Private constructor to handle parameters required for all construction ways
     */
    private Connection(String departure, String arrival, HCIConnection con, HCICommon common, List<HCIMessage> glob) {
        // fpB and fpE of the service result; getValidity passes both to createValidity along with
        // the connection's service days.
        startPoint = departure;
        endPoint = arrival;

        connection = con;
        this.common = common;

        // buildMessages looks up himMessages by each global message's himX, so HIM references are
        // indexes into the common HIM list of the whole result.
        remarks = common.getRemL();
        himMessages = common.getHimL();
        globalMessages = glob;

        messages = new Vector<de.talnolor.data.Message2>();
        // Must run after connection, common, himMessages and globalMessages are assigned, because
        // buildMessages reads all four.
        buildMessages();

        sections = new Vector<Leg>();
        // getSectionCount already works here because connection was set above. Each leg keeps its
        // secL index, so sections.get(i) always matches secL element i. A section with a journey
        // object becomes a ConnectionJourney, and any other section becomes a ConnectionSection.
        for (int index = 0; index < getSectionCount(); index++) {
            if (con.getSecL().get(index).getJny() != null) {
                sections.add(new ConnectionJourney(this, con, common, index));
            }
            else {
                sections.add(new ConnectionSection(this, con, common, index));
            }
        }

    }

    /**
     * Constructor constructing from a ServiceResult_Reconstruction Object.
     * This will only read the first connection in the reconstruction result.
     * 
     * @param res
     */
    public Connection(HCIServiceResult_Reconstruction res) {
        // Takes only element 0 of outConL; if that list is empty, List.get throws
        // IndexOutOfBoundsException.
        this(res.getFpB(), res.getFpE(), res.getOutConL().get(0), res.getCommon(), res.getOutGlobMsgL());
    }

    /**
     * Constructor constructing from a ServiceResult_TripSearch Object.
     * 
     * @param res
     */
    public Connection(HCIServiceResult_TripSearch res, int index) {
        // fpB, fpE, common and the global messages are shared by every connection of the same
        // result; only the outConL entry depends on index.
        this(res.getFpB(), res.getFpE(), res.getOutConL().get(index), res.getCommon(), res.getOutGlobMsgL());
    }

    /**
     * Constructor constructing from a ServiceResult_SearchOnTrip Object.
     * 
     * @param res
     */
    public Connection(HCIServiceResult_SearchOnTrip res, int index) {
        this(res.getFpB(), res.getFpE(), res.getOutConL().get(index), res.getCommon(), res.getOutGlobMsgL());
    }

    /**
     * Return the fpB value of the service result
     */
    String getStartPoint() {
        return startPoint;
    }

    /**
     * Return the fpE value of the service result
     */
    String getEndPoint() {
        return endPoint;
    }

    /**
     * Fills messages in a fixed order: global HIM messages first, then overview, header and footer
     * remarks. That order is the index order seen by getMessage. Global messages of any other type
     * are skipped, and a null from the converter adds nothing.
     */
    private void buildMessages() {
        if (globalMessages != null) {
            for (int index = 0; index < globalMessages.size(); index++) {
                if (globalMessages.get(index).getType() == HCIMessageType.HIM) {
                    Message2 msg = HciConverter.createHimMessage(himMessages.get(globalMessages.get(index).getHimX()), common, true);
                    if (msg != null) {
                        messages.add(msg);
                    }
                }
            }
        }
        for (HCIMessage msg : connection.getOvwMsgL()) {
            // A remX of -1 carries no remark reference, so the entry is skipped; overview, header
            // and footer entries go to the OVERVIEW, MAIN and LOWER groups respectively.
            if (msg.getRemX() != -1) {
                Message2 m = HciConverter.createRemarkMessage(msg, common, false, MessageGroup.OVERVIEW);
                if (m != null) {
                    messages.add(m);
                }
            }
        }
        for (HCIMessage msg : connection.getHeaderMsgL()) {
            if (msg.getRemX() != -1) {
                Message2 m = HciConverter.createRemarkMessage(msg, common, false, MessageGroup.MAIN);
                if (m != null) {
                    messages.add(m);
                }
            }
        }
        for (HCIMessage msg : connection.getFooterMsgL()) {
            if (msg.getRemX() != -1) {
                Message2 m = HciConverter.createRemarkMessage(msg, common, false, MessageGroup.LOWER);
                if (m != null) {
                    messages.add(m);
                }
            }
        }
    }

    /**
     * Returns number of objects available at this level.
     */
    @Override
    public int getCount() {
        // Counts the built messages, not the sections; use getSectionCount for legs.
        return messages.size();
    }

    /**
     * Get a specific Message object.
     * 
     * @param index
     *            Which message to return?
     */
    @Override
    public Message2 getMessage(int index) {
        return messages.get(index);
    }

    /**
     * @see de.talnolor.data.Connection#getDeparturePlace()
     */
    @Override
    public Section getDeparturePlace() {
        // Departure comes from section 0 and arrival from the last section, so a three-section
        // connection reads its arrival from index 2.
        return StopInfo.fromConnectionDeparture(connection, common, 0);
    }

    /**
     * @see de.talnolor.data.Connection#getArrivalPlace()
     */
    @Override
    public Section getArrivalPlace() {
        return StopInfo.fromConnectionArrival(connection, common, getSectionCount() - 1);
    }

    /**
     * @see de.talnolor.data.Connection#getDate()
     */
    @Override
    public DateTime getDate() {
        return HciConverter.parseDate(connection.getDate());
    }

    /**
     * @see de.talnolor.data.Connection#getDuration()
     */
    @Override
    public int getDuration() {
        return HciConverter.parseTime(connection.getDur());
    }

    /**
     * @see de.talnolor.data.Connection#getDistance()
     */
    @Override
    public int getDistance() {
        // Fixed values for every connection: the distance is -1 and the walk distance 0.
        return -1;
    }

    /**
     * @see de.talnolor.data.Connection#getWalkDistance()
     */
    @Override
    public int getWalkDistance() {
        return 0;
    }

    /**
     * @see de.talnolor.data.Connection#getChangeCount()
     */
    @Override
    public int getChangeCount() {
        return connection.getChg();
    }

    /**
     * @see de.talnolor.data.Connection#getSectionCount()
     */
    @Override
    public int getSectionCount() {
        return connection.getSecL().size();
    }

    /**
     * @see de.talnolor.data.Connection#getSection(int)
     */
    @Override
    public Leg getSection(int index) {
        return sections.get(index);
    }

    /**
     * @see de.talnolor.data.Connection#getValidity()
     */
    @Override
    public ConnectionKey getValidity() {
        return HciConverter.createValidity(connection.getSDays(), startPoint, endPoint);
    }

    /**
     * @see de.talnolor.data.Connection#getCo2()
     */
    @Override
    public double getCo2() {
        // -1.0 when there is no eco block or it has no CO2 value.
        return (connection.getEco() == null || connection.getEco().getCo2() == null ? -1.0 : connection.getEco().getCo2());
    }

    /**
     * @see de.talnolor.data.Connection#getCid()
     */
    @Override
    public String getCid() {
        // An empty cid is reported as null, so callers only need to test for null.
        return (connection.getCid() == null || connection.getCid().equals("")) ? null : connection.getCid();
    }

    /**
     * @see de.talnolor.data.Connection#getGisType()
     */
    @Override
    public ConnectionGisType getGisType() {
        // Looks only at the first and last legs that are GisLocation. A single GIS leg maps WALK,
        // BIKE and CAR to the matching ONLY type and anything else to UNKNOWN. Otherwise a GIS leg
        // at either end gives WITH*, and no GIS leg at either end gives WITHWALK. A single non-GIS
        // section reaches the else-if and ends as WITHWALK, since its first and last leg are the
        // same.
        ConnectionGisType result = ConnectionGisType.UNKNOWN;
        // Single way objects
        if (getSectionCount() == 1 && getSection(0) instanceof GisLocation) {
            IVGisType gis = ((GisLocation) getSection(0)).getGisType();
            result = (gis == IVGisType.WALK ? ConnectionGisType.WALKONLY
                    : gis == IVGisType.BIKE ? ConnectionGisType.BIKEONLY : gis == IVGisType.CAR ? ConnectionGisType.CARONLY : ConnectionGisType.UNKNOWN);
        }
        // Check for mixed objects
        else if (getSection(0) instanceof GisLocation || getSection(getSectionCount() - 1) instanceof GisLocation) {
            // CAR, KISSRIDE, PARKRIDE and TAXI all count as car; WALK or any other type at an end
            // leaves both flags false.
            boolean car = false;
            boolean bike = false;
            if (getSection(0) instanceof GisLocation) {
                IVGisType gis = ((GisLocation) getSection(0)).getGisType();
                if (gis == IVGisType.BIKE) {
                    bike = true;
                }
                else if (gis == IVGisType.CAR || gis == IVGisType.KISSRIDE || gis == IVGisType.PARKRIDE || gis == IVGisType.TAXI) {
                    car = true;
                }

            }
            if (getSection(getSectionCount() - 1) instanceof GisLocation) {
                IVGisType gis = ((GisLocation) getSection(getSectionCount() - 1)).getGisType();
                if (gis == IVGisType.BIKE) {
                    bike = true;
                }
                else if (gis == IVGisType.CAR || gis == IVGisType.KISSRIDE || gis == IVGisType.PARKRIDE || gis == IVGisType.TAXI) {
                    car = true;
                }
            }
            // Car outranks bike: bike first and taxi last gives WITHCAR, while walk first and bike
            // last gives WITHBIKE.
            result = (car ? ConnectionGisType.WITHCAR : bike ? ConnectionGisType.WITHBIKE : ConnectionGisType.WITHWALK);
        }
        // Else, return WITHWALK for no match
        else {
            result = ConnectionGisType.WITHWALK;
        }

        return result;
    }

    /**
     * @see de.talnolor.data.Connection#hasOverviewMessages()
     */
    @Override
    public boolean hasOverviewMessages() {
        // True only for a non-null, non-empty overview message list.
        return (connection.getOvwMsgL() != null && connection.getOvwMsgL().size() > 0);
    }

    /**
     * @see de.talnolor.data.Connection#getReconContext()
     */
    @Override
    public String getReconContext() {
        return connection.getCtxRecon();
    }

    /**
     * @see de.talnolor.data.Connection#getBadSectionIndex()
     */
    @Override
    public int getBadSectionIndex() {
        // A null badSecRefX becomes -1, so callers get a plain int with -1 for none.
        return (connection.getBadSecRefX() == null ? -1 : connection.getBadSecRefX().intValue());
    }

    /**
     * @see de.talnolor.data.Connection#getProblemState()
     */
    @Override
    public ProblemState getProblemState() {
        // Two passes make cancellation outrank reachability. If section 1 is unreachable and
        // section 3 is cancelled, the first loop returns CANCEL before the second loop can see
        // section 1. Only JNY sections are checked; walks and other sections never change the
        // state.
        ProblemState result = ProblemState.INTIME;
        for (int i = 0; i < getSectionCount(); i++) {
            if (connection.getSecL().get(i).getType() == HCIConSectionType.JNY) {
                // Any one of these flags marks a cancel: a cancelled journey, departure or
                // arrival, a false departure getDInR, or a false arrival getAOutR.
                if (connection.getSecL().get(i).getJny().getIsCncl() || connection.getSecL().get(i).getDep().getIsCncl()
                        || connection.getSecL().get(i).getDep().getDCncl() || !connection.getSecL().get(i).getDep().getDInR()
                        || connection.getSecL().get(i).getArr().getIsCncl() || connection.getSecL().get(i).getArr().getACncl()
                        || !connection.getSecL().get(i).getArr().getAOutR()) {
                    return ProblemState.CANCEL;
                }
            }
        }
        for (int i = 0; i < getSectionCount(); i++) {
            if (connection.getSecL().get(i).getType() == HCIConSectionType.JNY) {
                if (!connection.getSecL().get(i).getJny().getIsRchbl()) {
                    return ProblemState.TOOLATE;
                }
            }
        }
        return result;
    }

    /**
     * @see de.talnolor.data.Connection#getAlternatives()
     */
    @Override
    public Alternatives getAlternatives() {
        // hasAlt is tested before isAlt, so a connection flagged with both reports
        // HAS_ALTERNATIVE.
        return (connection.getHasAlt() ? Alternatives.HAS_ALTERNATIVE : connection.getIsAlt() ? Alternatives.IS_ALTERNATIVE : Alternatives.NO_ALTERNATIVE);
    }

    /**
     * @see de.talnolor.data.Connection#getChangeRating()
     */
    @Override
    public ChangeRating getChangeRating() {
        return HciConverter.toChangeRating(connection.getSotRating());
    }

    /**
     * @see de.talnolor.data.Connection#getTariffReference()
     */
    @Override
    public ReferenceTable getTariffReference() {
        // null without a tariff result; otherwise each call wraps it in a new TariffFareAdapter
        // together with the overview tariff references.
        return connection.getTrfRes() == null ? null : new TariffFareAdapter(connection.getTrfRes(), connection.getOvwTrfRefL());
    }

    /**
     * @see de.talnolor.data.Connection#getTransferCount()
     */
    @Override
    public int getTransferCount() {
        return transferCount;
    }

    /**
     * @see de.talnolor.data.Connection#isShowArsLink()
     */
    @Override
    public boolean isShowArsLink() {
        return connection.getShowARSLink();
    }

    /**
     * @see de.talnolor.data.Connection#isPreferred()
     */
    @Override
    public boolean isPreferred() {
        return connection.getIsPref();
    }

    /**
     * @see de.talnolor.data.Connection#getSotInfo()
     */
    @Override
    public SotInfo getSotInfo() {
        return HciConverter.createSotInfo(common, connection.getSotCtxt());
    }

}
