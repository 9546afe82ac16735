package de.talnolor.data;

/**
 * Attribute of a journey, stop or route section (for example "bicycle transport"): code, text and
 * priority.
 */
public interface Attribute {

    String getId();

    String getText();

    int getPriority();

    default String getCode() {
        return getId();
    }

    default String getKey() {
        return getId();
    }

    /**
     * Values carried in the text, separated by '|'.
     */
    default String[] getValues() {
        return getText() == null ? new String[0] : getText().split("\\|");
    }
}
