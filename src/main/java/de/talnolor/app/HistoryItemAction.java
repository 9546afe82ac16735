package de.talnolor.app;

/**
 * Action to take when a history item is selected.
 * <p>
 * Determined by {@link AppSettings#getHistoryItemAction()}.
 */
public enum HistoryItemAction
{
    /** Start search request keeping the time. */
    SEARCH_KEEP_TIME,
    /** Start search request. */
    SEARCH,
    /** Fill the search request forms with the history item. */
    FILL
}
