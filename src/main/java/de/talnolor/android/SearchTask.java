/*
 * Runnable that performs one location search for an adapter. It resets the adapter's state and
 * builds a Location2 query template with the adapter's type and range filters. It then fetches
 * matching locations over HTTP, hands them to the adapter and re-runs the adapter's filter. cancel
 * may come from another thread at any time, so run checks the volatile cancelled flag between
 * steps. finish is synchronized and acts at most once, restoring the saved selection state and
 * notifying the canceller.
 */
package de.talnolor.android;

import de.talnolor.data.Location2;
import de.talnolor.data.search.ResultListener;
import de.talnolor.data.h.options.RequestOptions;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.ResultLoader;

import java.util.Vector;

class SearchTask implements Runnable
{
    final LocationSearchAdapter owner;
    HttpFetcher loader;
    boolean reportErrors;
    String query;
    /**
     * Volatile so that a cancel from another thread is seen by run between its steps.
     */
    volatile boolean cancelled;
    private CompletionListener doneCallback;
    private boolean finished;
    /**
     * The adapter's selection index before the search; finish passes it to setSearchState when the
     * task was cancelled.
     */
    private int savedState;

    public SearchTask(LocationSearchAdapter owner, String query, boolean report)
    {
        super();
        this.owner = owner;
        this.loader = new HttpFetcher(owner.app.getContext());
        this.query = query;
        this.reportErrors = report;
    }

    @Override
    public void run()
    {
        owner.setSearchState(0);
        owner.onLocationSearchError(null);
        owner.setLocationFilter(null);
        if (this.cancelled) {
            finish();
            return;
        }
        this.savedState = owner.getSelectedIndex();
        owner.setSearchState(2);

        String query = getQuery();
        Location2 template = new Location2(query);
        applyFilters(template);
        template.setTrack(owner.lastQueryText);

        Vector<Location2> locs = new Vector<>();
        ResultListener callback = new SearchCallback(this);

        // With no previous query text and an empty query, no request is made and an empty list is
        // delivered.
        if (owner.lastQueryText == null && (query == null || "".equals(query))) {
        } else {
            RequestOptions options = new RequestOptions();
            options.setQueryLocation(template);
            options.setDataSource(owner.dataSource);

            locs = ResultLoader.fetchAll(owner.app.getContext(), loader, callback, options);
        }
        if (this.cancelled) {
            finish();
            return;
        }
        // Delivers results with the task's own query; the filter below uses the adapter's query
        // field instead.
        owner.onLocationsReceived(locs, loader, this.query);
        if (this.cancelled) {
            finish();
            return;
        }
        owner.setSearchState(1);
        finish();
        owner.getFilter().filter(owner.query);
    }

    private void applyFilters(Location2 template)
    {
        // A type is set only when exactly one product type is chosen.
        if (owner.productTypes != null && owner.productTypes.length == 1) {
            template.setType(owner.productTypes[0]);
        }
        // A range is set when there is search text or when both bounds are set; -1 marks an unset
        // bound.
        if (owner.searchText != null || owner.rangeMin != -1 && owner.rangeMax != -1) {
            template.setRange(owner.searchText, owner.rangeMin, owner.rangeMax);
        }
    }

    final synchronized void finish()
    {
        // run and SearchCallback may both call finish for the same task; only the first call acts.
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.loader.cancel();
        if (cancelled) {
            owner.setSearchState(savedState);
            if (doneCallback != null) {
                doneCallback.onFinished();
            }
            return;
        }
    }

    public synchronized void cancel(CompletionListener requester)
    {
        this.cancelled = true;
        this.doneCallback = requester;
        this.loader.cancel();
        // If the task already finished, the requester is called right away because finish will not
        // act again; otherwise finish calls it later.
        if (this.finished && requester != null) {
            requester.onFinished();
        }
    }

    public String getQuery()
    {
        return this.query;
    }
}
