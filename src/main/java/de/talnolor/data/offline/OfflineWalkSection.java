package de.talnolor.data.offline;

import de.talnolor.data.GisLocation;
import de.talnolor.data.PathPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.jni.HLibConSection;

import java.util.Vector;

/**
 * A walk (kernel section type 2) in an offline connection. Like other walks it has an empty name.
 * The kernel gives no path, so the walk has no steps and can't be searched as a route.
 */
public class OfflineWalkSection extends AbstractConSection implements GisLocation {

    protected OfflineWalkSection(HLibConSection section) {
        super(section);
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public TalnolorDataTypes.IVGisType getGisType() {
        return TalnolorDataTypes.IVGisType.WALK;
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean hasPathPoints() {
        return false;
    }

    @Override
    public Vector<PathPoint> getPathPoints() {
        return null;
    }

    @Override
    public void setPathPoints(Vector<PathPoint> pathPoints) {
    }
}
