/*
 * Describes one configured section of ExpandViewAdapter; loadRequestTypes fills the fields
 * directly from config.
 */
package de.talnolor.ui.planner.options;

public class
        RequestType {

    String type;
    String title;
    boolean scrollable;
    boolean expanded;
    boolean firstLastEnabled;
    final ExpandViewAdapter owner;

    public RequestType(ExpandViewAdapter owner) {
        this.owner = owner;
    }


    public String getType() {
        return type;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isFirstLastEnabled() {
        return firstLastEnabled;
    }
}
