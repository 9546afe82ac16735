package de.talnolor.data;

import de.talnolor.data.search.stationtable.RequestData;

public interface JourneyList extends MessageList {

    /**
     * Indices run from 0 to getItemCount() - 1, as findItemIndex walks them.
     */
    public JourneyItem getItem(int i);

    public RequestData getRequestData();

    public boolean isComplete();

    public int getItemCount();

    public boolean isLastPage();

    public DateTime getDate();

    /*
     * The names under which callers ask for the same data.
     */

    default int getJourneyCount() {
        return getItemCount();
    }

    default JourneyItem getJourney(int i) {
        return getItem(i);
    }

    default int size() {
        return getItemCount();
    }

    default JourneyItem get(int i) {
        return getItem(i);
    }

    default RequestData getRequestParams() {
        return getRequestData();
    }

    /**
     * Whether the list comes from offline data (a downloaded board).
     */
    default boolean isOffline() {
        return false;
    }

    /**
     * Description of the offline data the list comes from; null for online lists.
     */
    default String getOfflineInfo() {
        return null;
    }
}
