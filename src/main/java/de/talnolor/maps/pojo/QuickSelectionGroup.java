/*
 * Describes one quick selection group: its image and name keys, its items, and two optional flags.
 */
package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

public class QuickSelectionGroup {

    private String imageKey;
    private String nameKey;
    private Boolean shortcut;
    private Boolean enabled;

    private List<QuickSelectionItem> quickSelectionItem = new ArrayList<QuickSelectionItem>();

    public String getImageKey() {
        return imageKey;
    }

    public String getNameKey() {
        return nameKey;
    }

    public List<QuickSelectionItem> getQuickSelectionItem() {
        return quickSelectionItem;
    }

    /**
     * Both flags are returned unchanged and may be null, unlike the defaulted flags of LiveMap.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getShortcut() {
        return shortcut;
    }
}
