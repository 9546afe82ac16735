/*
 * Wraps one routing segment record as a path point, passing its name, operator text, polyline
 * bounds and distance straight through. The constructor resolves the segment's remark references
 * against the shared remark table once and caches them as labels, so getRemarks returns the same
 * list on every call.
 */
package de.talnolor.data.journey;

import de.talnolor.data.Attribute;
import de.talnolor.data.Group;
import de.talnolor.data.PathPoint;
import de.talnolor.data.impl.GisLabel;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIGisRouteSegment;
import de.talnolor.hci.model.HCIRemark;

public class GisRouteSegment implements PathPoint {
    private HCIGisRouteSegment segment;
    private ObservableList<Attribute> remarks;

    public GisRouteSegment(HCIGisRouteSegment segment, HCICommon common) {
        remarks = new ObservableList<Attribute>();
        this.segment = segment;
        // Each entry is an index into the common remark list; only the code and priority are kept,
        // and the label text is left empty.
        for(int index: segment.getRRefL()) {
            HCIRemark remark = common.getRemL().get(index);
            remarks.add(new GisLabel(remark.getCode(), "", remark.getPrio()));
        }
    }

    @Override
    public String getOperator() {
        return segment.getMan() == null ? "UNKNOWN" : segment.getMan().toString();
    }

    @Override
    public String getName() {
        return segment.getName();
    }

    @Override
    public String getOperatorText() {
        return segment.getManTx();
    }

    @Override
    public int getPolyStart() {
        return segment.getPolyS();
    }

    @Override
    public int getPolyEnd() {
        return segment.getPolyE();
    }

    @Override
    public int getDistance() {
        return segment.getDist();
    }

    @Override
    public Group<Attribute> getRemarks() {
        return remarks;
    }
}
