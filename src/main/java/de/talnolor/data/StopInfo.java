package de.talnolor.data;

/**
 * Interface for data objects that contain basic information about a given stop location.
 * They describe the product (line) serving it: names, category, number, line, colours, operator,
 * product class and icon.
 */
public interface StopInfo {

    String getName();

    public String getShortName();

    public String getCategory();

    public String getNumber();

    public String getLine();

    public int getForegroundColor();

    public int getBackgroundColor();

    public String getAdministration();

    public String getOperator();

    /**
     * Product class bit (1, 2, 4, ...).
     */
    public int getProductClass();

    public String getIcon();

    public String getIconText();

    public String getShortIconText();

    /*
     * The names under which callers ask for the same data.
     */

    default String getProductName() {
        return getName();
    }

    default String getTrainName() {
        return getName();
    }

    default String getDisplayName() {
        return getShortName();
    }

    default String getLineName() {
        return getLine();
    }

    default String getLineNumber() {
        return getNumber();
    }

    default String getTrainNumber() {
        return getNumber();
    }

    default int getTextColor() {
        return getForegroundColor();
    }

    default int getProductMask() {
        return getProductClass();
    }

    default int getProductBits() {
        return getProductClass();
    }

    default String getLabel() {
        return getIconText();
    }

    default String getDescription() {
        return getAdministration();
    }

    default String getRemarks() {
        return getOperator();
    }

    /*
     * The same data as a line message (HimMessage): key, texts and bounds in the order of the
     * product data above.
     */

    default String getMessageKey() {
        return getName();
    }

    default String getShortText() {
        return getShortName();
    }

    default String getCode() {
        return getCategory();
    }

    default String getRemark() {
        return getNumber();
    }

    default String getSubtext() {
        return getLine();
    }

    default String getText() {
        return getAdministration();
    }

    default String getDetail() {
        return getOperator();
    }

    default String getLinkText() {
        return getIcon();
    }

    default int getPriority() {
        return getForegroundColor();
    }

    default int getLowerBound() {
        return getBackgroundColor();
    }

    default int getUpperBound() {
        return getProductClass();
    }

    default String getHeader() {
        return getIconText();
    }

    default String getFooter() {
        return getShortIconText();
    }

}
