/*
 * Base for the offline legs that OfflineConnection builds from each native section: a walk leg for
 * section type 2 and a journey leg for any other type. The shared constructor must run while the
 * native section handle is still valid. Afterwards the getters read only the fields filled here or
 * return constants.
 */
package de.talnolor.data.offline;

import de.talnolor.data.Attribute;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Group;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Leg;
import de.talnolor.data.Message2;
import de.talnolor.data.Section;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.impl.GisLabel;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.fetch.TaskFactory;
import de.talnolor.jni.HLibAttribute;
import de.talnolor.jni.HLibConSection;
import de.talnolor.jni.HLibJourneyAttribute;
import de.talnolor.jni.HLibTime;

import java.util.Vector;

/**
 * A leg built from a native section. The start time, the two end stops and the category-0
 * attributes are copied in the constructor, so the caller can release the section afterwards. All
 * other Leg data is fixed: no messages, no polyline, no real-time data and a duration of 0.
 */
public abstract class AbstractConSection implements Leg {

    /**
     * Clock value packed by OfflineConverters.timeToInt as days*2400 + hours*100 + minutes, so
     * 14:05 on the following day is stored as 3805.
     */
    private int startTime;
    private ObservableList<Attribute> attributes;
    private OfflineLocation departure;
    private OfflineLocation arrival;

    protected AbstractConSection(HLibConSection section) {
        attributes = new ObservableList<Attribute>();
        HLibTime time = section.getTime();
        startTime = OfflineConverters.timeToInt(time);
        // Only the time handle is released here; the section handle itself stays owned by the
        // caller, which releases it after construction.
        time.release();
        // Both stops are wrapped while the section handle is still valid, because the caller
        // releases it right after this constructor returns.
        departure = new OfflineLocation(section.getDeparture());
        arrival = new OfflineLocation(section.getArrival());

        loadAttributes(section);
    }

    private void loadAttributes(HLibConSection section) {
        // Only attribute category 0 is read, and getAttributeCount is called again on every pass
        // of the loop.
        for (int i = 0; i < section.getAttributeCount(0); i++) {
            HLibJourneyAttribute jAttr = section.getAttribute(0, i);
            HLibAttribute aAttr = jAttr.getAttribute();
            // toJavaString releases each string handle and yields null for an invalid one, so a
            // label may carry a null code or text.
            String shortName = OfflineConverters.toJavaString(aAttr.getCode());
            String attrText = OfflineConverters.toJavaString(aAttr.getText());
            short importance = aAttr.getPriority();
            // GisLabel takes the text first and the short code second, followed by the priority as
            // importance.
            attributes.add(new GisLabel(attrText, shortName, importance));
            // Each journey attribute handle is released once its code, text and priority are held
            // by the label.
            jAttr.release();
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Message2 getMessage(int index) {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    public int getDepartureTime() {
        return startTime;
    }

    public String getInfoText() {
        return null;
    }

    @Override
    public TalnolorDataTypes.ChangeRating getChangeRating() {
        return TalnolorDataTypes.ChangeRating.NO_INFO;
    }

    public boolean needsLoading() {
        return false;
    }

    /**
     * Returns the same list filled in the constructor; OfflineConnection reads each attribute's
     * priority from it to count important attributes.
     */
    @Override
    public Group<Attribute> getAttributes() {
        return attributes;

    }

    @Override
    public boolean hasPoints() {
        return false;
    }

    @Override
    public Vector<GeoPoint> getPoints() {
        return null;
    }

    @Override
    public void setPoints(Vector<GeoPoint> csnd) {

    }

    @Override
    public void requestGeometry(TaskFactory fact, LoadCallback callback) {
    }

    @Override
    public Section getDepartureSection() {
        return departure;
    }

    @Override
    public Section getArrivalSection() {
        return arrival;
    }

    @Override
    public int getDistance() {
        return 0;
    }

    @Override
    public String getIconRes() {
        return null;
    }

    @Override
    public boolean isRealtime() {
        return false;
    }

    @Override
    public boolean isPreferred() {
        return false;
    }

    @Override
    public int getChangeDuration() {
        return 0;
    }

    @Override
    public int getForegroundColor() {
        return 0;
    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    /**
     * Delays and tracks answer -1, while counts, distance, duration and colours answer 0.
     */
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
