/*
 * Groups the mobility map content: tile layers, location groups and quick selection groups, each
 * in a list that starts empty and is returned directly.
 */
package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

public class MobilityMap {

    private List<HaitiLayer> haitiLayer = new ArrayList<HaitiLayer>();

    private List<LocationGroup> locationGroup = new ArrayList<LocationGroup>();

    private List<QuickSelectionGroup> quickSelectionGroup = new ArrayList<QuickSelectionGroup>();

    private Boolean enabled;

    public List<HaitiLayer> getHaitiLayer() {
        return haitiLayer;
    }

    public List<LocationGroup> getLocationGroup() {
        return locationGroup;
    }

    public List<QuickSelectionGroup> getQuickSelectionGroup() {
        return quickSelectionGroup;
    }

    /**
     * Returned as is, so it may be null; check it before unboxing.
     */
    public Boolean getEnabled() {
        return enabled;
    }

}
