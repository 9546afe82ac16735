/*
 * Wraps a non-journey section of a routed connection, such as a walk, bike, taxi, transfer or
 * deviation section, for list and map display. The constructor collects HIM messages from the head
 * and foot message lists, labels from child-section icons and GIS remark references, and locations
 * for polyline points. When GIS data is present, GisConverter then supplies segment and traffic
 * messages, the polyline and extra attributes. replaceMessages and replaceGisLabels count what
 * they appended so a later call can swap it, which relies on those entries remaining at the end of
 * their lists. Distance, duration, icon and colors are read from the raw section on each call.
 */
package de.talnolor.data.journey;

import android.graphics.Color;
import android.text.TextUtils;

import de.talnolor.data.Attribute;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Group;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;
import de.talnolor.data.PathPoint;
import de.talnolor.data.Section;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.impl.GisLabel;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.fetch.TaskFactory;
import de.talnolor.hci.convert.GisConverter;
import de.talnolor.hci.convert.LocationConverter;
import de.talnolor.hci.model.HCIColor;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConSection;
import de.talnolor.hci.model.HCIConSectionType;
import de.talnolor.hci.model.HCIConnection;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIMessageType;
import de.talnolor.hci.model.HCIPolyPointLocationRef;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ConnectionSection implements Labeled, GisLocation {

    private final HCIConnection connection;
    private final HCIConSection section;
    private final HCICommon common;
    private final int sectionIndex;
    /**
     * Connection wrapper passed to the geometry task.
     */
    private final Connection context;

    private Vector<GeoPoint> positions;
    /**
     * Null until setPathPoints is called; hasPathPoints depends on that.
     */
    private Vector<PathPoint> pathPoints;
    private List<Message2> messages;
    private ObservableList<Attribute> gisLabels;
    /**
     * Locations resolved from the GIS polyline's point references, in polyline order.
     */
    private List<Location2> polyPoints;

    /**
     * Number of labels at the end of gisLabels appended by the last replaceGisLabels call; 0
     * before any call, so the first call removes nothing.
     */
    private int addedRemarkCount;
    /**
     * Number of messages at the end of messages appended by the last replaceMessages call.
     */
    private int addedMessageCount;

    public ConnectionSection(Connection context, HCIConnection connection, HCICommon common, int sectionIndex) {
        this.context = context;
        this.connection = connection;
        this.section = connection.getSecL().get(sectionIndex);
        this.common = common;
        this.sectionIndex = sectionIndex;

        this.messages = new ArrayList<Message2>();
        // Head messages come before foot messages. Entries that are not HIM, or whose himX is -1,
        // are skipped.
        for (HCIMessage message : section.getHeadMsgL()) {
            if (message.getType() == HCIMessageType.HIM && message.getHimX().intValue() != -1) {
                messages.add(HciConverter.createHimMessage(common.getHimL().get(message.getHimX().intValue()), common, false));
            }
        }
        for (HCIMessage message : section.getFootMsgL()) {
            if (message.getType() == HCIMessageType.HIM && message.getHimX().intValue() != -1) {
                messages.add(HciConverter.createHimMessage(common.getHimL().get(message.getHimX().intValue()), common, false));
            }
        }

        this.gisLabels = new ObservableList<Attribute>();
        this.polyPoints = new ArrayList<Location2>();

        for (int i = 0; i < section.getChildSecL().size(); i++) {
            HCIConSection childSec = section.getChildSecL().get(i);
            // Child sections with an icon each add a label from the icon's resource and text, with
            // priority -1.
            if (childSec.getIcoX().intValue() != -1) {
                HCIIcon icon = common.getIcoL().get(childSec.getIcoX());
                gisLabels.add(new GisLabel(icon.getRes(), icon.getTxt(), -1));
            }
        }

        if (section.getGis() != null && section.getGis().getRRefL() != null) {
            // Each entry indexes common.getRemL(), and the remark's icoX selects its icon.
            // Deviation sections label remarks without the icon's resource.
            for (int remarkIndex : section.getGis().getRRefL()) {

                HCIIcon icon = common.getIcoL().get(common.getRemL().get(remarkIndex).getIcoX());
                String iconString = getGisType() == TalnolorDataTypes.IVGisType.DEVIATION ? "" : icon.getRes();

                gisLabels.add(new GisLabel(iconString, common.getRemL().get(remarkIndex).getTxtN(), common.getRemL().get(remarkIndex).getPrio().intValue()));
            }
        }

        if (section.getGis() != null && section.getGis().getPoly() != null && section.getGis().getPoly().getPpLocRefL() != null) {
            LocationConverter locConverter = new LocationConverter();
            for (HCIPolyPointLocationRef pointRef : section.getGis().getPoly().getPpLocRefL()) {
                // locX indexes common.getLocL().
                int pointIndex = pointRef.getLocX();
                polyPoints.add(locConverter.convert(common.getLocL().get(pointIndex), common));
            }
        }

        // Segment messages are appended first. The traffic-message call then removes them through
        // replaceMessages and appends its own, unless the converter returns null. Converter
        // attributes are appended after the labels built above.
        if (section.getGis() != null) {
            GisConverter gisConverter = new GisConverter();
            replaceMessages(gisConverter.convertSegments(section.getGis().getSegL(), common));
            setPoints(gisConverter.convertPolyline(section.getGis().getPoly()));
            replaceMessages(gisConverter.convertTrafficMessages(section.getGis().getTrffMsgL()));
            replaceGisLabels(gisConverter.convertAttributes(section.getGis()));
        }

    }

    @Override
    public String getName() {
        return "";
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
        // Both a missing GIS part and a zero distance give -1, so 0 is never returned.
        if (section.getGis() == null || section.getGis().getDist().intValue() == 0) {
            return -1;
        } else {
            return section.getGis().getDist().intValue();
        }
    }


    @Override
    public int getDuration() {
        int durationMinutes = 0;
        // Real-time GIS duration first, then planned GIS duration, then the difference of the
        // scheduled departure and arrival times; 0 if none exists. Example for the last case: 75
        // minutes becomes 1*100 + 15 = 115.
        if (section.getGis() != null && section.getGis().getDurR() != null) {
            durationMinutes = HciConverter.parseTime(section.getGis().getDurR());
        } else if (section.getGis() != null && section.getGis().getDurS() != null) {
            durationMinutes = HciConverter.parseTime(section.getGis().getDurS());
        } else if (section.getArr() != null && section.getDep() != null && section.getArr().getATimeS() != null && section.getDep().getDTimeS() != null) {
            int refDate = HciConverter.parseDate(connection.getDate()).getDateValue();
            int depTime = HciConverter.parseTime(section.getDep().getDTimeS());
            DateTime depart = new DateTime(refDate, depTime);
            int arrTime = HciConverter.parseTime(section.getArr().getATimeS());
            DateTime arrive = new DateTime(refDate, arrTime);
            int minutes = arrive.getTotalMinutes() - depart.getTotalMinutes();
            // minutes are returned in hhmm form
            durationMinutes = ((minutes / 60) * 100) + (minutes % 60);
        }
        return durationMinutes;
    }

    @Override
    public String getIconRes() {
        // icoX -1 gives null; any other value must index common.getIcoL().
        return section.getIcoX().intValue() != -1 ? common.getIcoL().get(section.getIcoX().intValue()).getRes() : null;
    }

    @Override
    public TalnolorDataTypes.ChangeRating getChangeRating() {
        return TalnolorDataTypes.ChangeRating.NO_INFO;
    }

    @Override
    public boolean isRealtime() {
        return false;
    }

    @Override
    public Group<Attribute> getAttributes() {
        return gisLabels;
    }

    @Override
    public int getChangeDuration() {
        return section.getJny() != null ? section.getJny().getChDuration().intValue() : 0;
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

    /**
     * Context for the GIS route request of this section, null without a route.
     */
    public String getGisContext() {
        return section.getGis() == null ? null : section.getGis().getCtx();
    }

    @Override
    public void requestGeometry(TaskFactory taskFactory, LoadCallback callback) {
        // Builds a connection task for this connection and section index, passing this object and
        // the callback, and executes it at once with no arguments.
        taskFactory.createConnectionTask(null, context, sectionIndex, this, callback).execute(new Void[0]);
    }

    @Override
    public boolean hasPathPoints() {
        return pathPoints != null;
    }

    @Override
    public Vector<PathPoint> getPathPoints() {
        return pathPoints;
    }

    @Override
    public void setPathPoints(Vector<PathPoint> pathPoints) {
        this.pathPoints = pathPoints;
    }

    @Override
    public String getLabel() {
        return section.getGis() != null ? section.getGis().getCtx() : null;
    }

    @Override
    public TalnolorDataTypes.IVGisType getGisType() {
        if (section.getType() == HCIConSectionType.TRSF) {
            return TalnolorDataTypes.IVGisType.TRANSFER;
        } else if (section.getType() == HCIConSectionType.WALK) {
            return TalnolorDataTypes.IVGisType.WALK;
        } else if (section.getType() == HCIConSectionType.BIKE) {
            return TalnolorDataTypes.IVGisType.BIKE;
        } else if (section.getType() == HCIConSectionType.KISS) {
            return TalnolorDataTypes.IVGisType.KISSRIDE;
        } else if (section.getType() == HCIConSectionType.PARK) {
            return TalnolorDataTypes.IVGisType.PARKRIDE;
        } else if (section.getType() == HCIConSectionType.TAXI) {
            return TalnolorDataTypes.IVGisType.TAXI;
        } else if (section.getType() == HCIConSectionType.TETA) {
            return TalnolorDataTypes.IVGisType.TETA;
        } else if (section.getType() == HCIConSectionType.DEVI) {
            return TalnolorDataTypes.IVGisType.DEVIATION;
        } else {
            return TalnolorDataTypes.IVGisType.UNKNOWN;
        }
    }

    @Override
    public boolean isPrimary() {
        return section.getHide();
    }

    @Override
    public boolean isSearchable() {
        // Needs GIS data with a non-empty context, while getLabel returns the context even when it
        // is empty.
        return section.getGis() != null && !TextUtils.isEmpty(section.getGis().getCtx());
    }

    @Override
    public boolean isDefault() {
        // Expects GIS data with a remark reference list; if getGis() is null, the call throws a
        // NullPointerException.
        boolean indoor = false;
        List<Integer> remRefs = section.getGis().getRRefL();
        for (int i = 0; i < remRefs.size(); i++) {
            HCIRemark rem = common.getRemL().get(remRefs.get(i));
            if (rem.getType() == HCIRemarkType.A) {
                // Remark codes are compared case-insensitively, and the first type-A match ends
                // the search.
                if ("indoor".equals(rem.getCode().toLowerCase())) {
                    indoor = true;
                    break;
                }
            }
        }
        return indoor;
    }

    @Override
    public boolean isPreferred() {
        return section.getIsPref();
    }

    public List<Location2> getPolyPoints() {
        return polyPoints;
    }

    @Override
    public int getForegroundColor() {
        // Unlike ConnectionJourney, no inherited color is consulted; 0 comes back when icoX is
        // outside the icon list or the icon has no foreground color.
        if (common.getIcoL().size() > section.getIcoX().intValue() && section.getIcoX().intValue() >= 0) {
            HCIIcon icon = common.getIcoL().get(section.getIcoX());
            if (icon.getFg() != null) {
                HCIColor color = icon.getFg();
                return Color.argb(color.getA().intValue(), color.getR().intValue(), color.getG().intValue(), color.getB().intValue());
            }
        }
        return 0;
    }

    @Override
    public int getBackgroundColor() {
        // Same rule as the foreground color, using the icon's background color.
        if (common.getIcoL().size() > section.getIcoX().intValue() && section.getIcoX().intValue() >= 0) {
            HCIIcon icon = common.getIcoL().get(section.getIcoX());
            if (icon.getBg() != null) {
                HCIColor color = icon.getBg();
                return Color.argb(color.getA().intValue(), color.getR().intValue(), color.getG().intValue(), color.getB().intValue());
            }
        }
        return 0;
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

    // replaces the labels added by the previous call
    public void replaceGisLabels(List<Attribute> newLabels) {
        // A null list leaves the labels and the count unchanged. Example: 3 constructor labels
        // plus 2 from an earlier call, then a new list of 4: remove 2, append 4, giving 7 labels
        // and a count of 4. Labels appended by others after that call would be removed instead.
        if (newLabels != null) {
            for (int i = 0; i < addedRemarkCount; i++) {
                gisLabels.removeAt(gisLabels.size() - 1);
            }
            for (int i = 0; i < newLabels.size(); i++) {
                gisLabels.add(newLabels.get(i));
            }
            addedRemarkCount = newLabels.size();
        }
    }

    // replaces the messages added by the previous call
    public void replaceMessages(List<Message2> himMessages) {
        // A null list changes nothing. Removal works from the end, so messages appended by the
        // previous call must still be last, or earlier messages are dropped instead.
        if (himMessages != null) {
            for (int i = 0; i < addedMessageCount; i++) {
                messages.remove(messages.size() - 1);
            }
            for (int i = 0; i < himMessages.size(); i++) {
                messages.add(himMessages.get(i));
            }
            addedMessageCount = himMessages.size();
        }
    }
}
