/*
 * Joins the pages of one station board into a single list. items holds the journeys in page order,
 * without duplicates. pages keeps each page for the list's other data: request data, date, count
 * and messages come from the first page, completeness and last-page state from the last. append
 * never changes the board it is given; it builds a new list from that board's pages plus the next
 * page.
 */
package de.talnolor.data.request.stationtable;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.DateTime;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyList;
import de.talnolor.data.Message2;
import de.talnolor.data.search.stationtable.RequestData;

/**
 * Several pages of one station board shown as one list. A journey that is already on an
 * earlier page (same line, day and time) is left out of the later pages.
 */
class PagedJourneyList implements JourneyList {

    /**
     * Pages in the order they were loaded; the constructor adds the first page, so the list is
     * never empty.
     */
    private final List<JourneyList> pages = new ArrayList<JourneyList>();
    /**
     * The kept journeys of all pages, which getItem and getItemCount read.
     */
    private final List<JourneyItem> items = new ArrayList<JourneyItem>();

    private PagedJourneyList(JourneyList first) {
        add(first);
    }

    /**
     * The board followed by the next page.
     */
    static JourneyList append(JourneyList board, JourneyList next) {
        // A plain board becomes a list of one page.
        PagedJourneyList paged = board instanceof PagedJourneyList ? (PagedJourneyList) board : new PagedJourneyList(board);
        // Rebuilding into a new list leaves the previous list, which listeners may still hold,
        // unchanged; items are worked out again page by page.
        PagedJourneyList copy = new PagedJourneyList(paged.pages.get(0));
        for (int i = 1; i < paged.pages.size(); i++) {
            copy.add(paged.pages.get(i));
        }
        copy.add(next);
        return copy;
    }

    private void add(JourneyList page) {
        pages.add(page);
        for (int i = 0; i < page.getItemCount(); i++) {
            JourneyItem item = page.getItem(i);
            // Duplicates within a single page are dropped as well.
            if (!contains(item)) {
                items.add(item);
            }
        }
    }

    private static String identity(JourneyItem item) {
        // A journey named S1 on day d departing 1730 gives "S1|d|1730"; a missing date or section
        // gives -1 in its place.
        int time = item.getSection() != null ? item.getSection().getDepartureTime() : -1;
        return item.getName() + "|" + (item.getDate() != null ? item.getDate().getDay() : -1) + "|" + time;
    }

    private boolean contains(JourneyItem item) {
        String id = identity(item);
        // Each check scans all kept items.
        for (JourneyItem other : items) {
            if (identity(other).equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public JourneyItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RequestData getRequestData() {
        return pages.get(0).getRequestData();
    }

    @Override
    public boolean isComplete() {
        return pages.get(pages.size() - 1).isComplete();
    }

    @Override
    public boolean isLastPage() {
        return pages.get(pages.size() - 1).isLastPage();
    }

    @Override
    public DateTime getDate() {
        return pages.get(0).getDate();
    }

    @Override
    public int getCount() {
        // The first page's count, which may differ from getItemCount once pages are merged.
        return pages.get(0).getCount();
    }

    @Override
    public Message2 getMessage(int index) {
        return pages.get(0).getMessage(index);
    }
}
