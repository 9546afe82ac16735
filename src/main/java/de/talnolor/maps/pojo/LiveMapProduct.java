/*
 * Describes one product shown on the livemap: its id, resource keys for names and icons, and
 * display flags. Getters replace nulls with defaults: 0 for prodBitsDecimal and minZoomlevel, and
 * false for the Boolean flags. setEnabled lets callers toggle the product.
 */
package de.talnolor.maps.pojo;

/**
 * The products used for the livemap.
 */
public class LiveMapProduct {

    private String id;
    private boolean hiddenInFilter;
    private String nameKey;
    private Integer prodBitsDecimal;
    private Integer minZoomlevel;
    /**
     * Starts as true, unlike the other flags, so a product counts as enabled until
     * setEnabled(false) is called; only a null value reads as false.
     */
    private Boolean enabled = true;
    private String lineName;
    private String iconKey;
    private String iconWithoutRTKey;
    private Boolean iconServerColors;
    private String iconFilterKey;
    private Boolean drawHimHint;
    private String iconHimKey;
    private String iconSecondaryKey;

    public String getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public int getProdBitsDecimal() {
        return prodBitsDecimal != null ? prodBitsDecimal : 0;
    }

    /**
     * Returns 0 instead of null, so this Integer can be unboxed without a check; a product with no
     * minimum set gets level 0.
     */
    public Integer getMinZoomlevel() {
        return minZoomlevel != null ? minZoomlevel : 0;
    }

    public boolean getEnabled() {
        return enabled == null ? false : enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLineName() {
        return lineName;
    }

    public String getIconKey() {
        return iconKey;
    }

    public String getIconWithoutRTKey() {
        return iconWithoutRTKey;
    }

    public boolean getIconServerColors() {
        return iconServerColors == null ? false : iconServerColors;
    }

    public String getIconFilterKey() {
        return iconFilterKey;
    }

    public boolean getDrawHimHint() {
        return drawHimHint == null ? false : drawHimHint;
    }

    public String getIconHimKey() {
        return iconHimKey;
    }

    public boolean isHiddenInFilter() {
        return hiddenInFilter;
    }

    public String getIconSecondaryKey() {
        return iconSecondaryKey;
    }
}
