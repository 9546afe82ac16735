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
}
