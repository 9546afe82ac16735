package de.talnolor.ui.editors;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.main.IntChangeListener;
import de.talnolor.ui.adapter.LocationAdapter;

import java.util.Vector;

/**
 * Screen that lists locations to choose from.
 */
public class LocationListScreen extends TalnolorFragment implements IntChangeListener {

    /**
     * adapter that provides the data rows
     */
    LocationAdapter adapter;

    /**
     * Listener that handles the selection.
     */
    de.talnolor.datetime.callback.ResultCallback callback;

    /**
     * The location that should be resolved.
     */
    Location2 selectedLocation;

    /**
     * Arbitrary number.
     */
    int callbackTag;

    /**
     * Selected item
     */
    int selectedIndex = -1;

    /**
     * An arbitrary configuration flag.
     */
    int extraFlags;

    /**
     * Extra parameter
     */
    String extraText;

    /**
     * List view for the locations.
     */
    private ListView listView;

    /**
     * Container that provides UI elements for an empty list.
     */
    ViewGroup emptyView;

    /**
     * Reference to the screen that should be shown upon exit
     */
    TalnolorFragment parentScreen;

    /**
     * The last searched value.
     */
    String searchText;

    /**
     * Loader of the running query; cancelled by the back action.
     */
    HttpFetcher loader;

    /**
     * The current asynchronous loading state.
     */
    LoadState loadState = LoadState.INITIAL;

    public LocationListScreen(AppEnvironment app, TalnolorFragment list) {
        // Uses the app's default text as the search text.
        this(app, list, null);
    }

    public LocationListScreen(AppEnvironment app, TalnolorFragment parentScreen, String searchText) {
        super(app);

        this.parentScreen = parentScreen;
        this.searchText = searchText;

        // The controller adds the back command and cancels the loader on back.
        setCommandListener(new ListScreenController(this));

        // Created in the constructor so searchFor can clear the rows before the view exists.
        adapter = new LocationAdapter(talnolorContext, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View screen;

        screen = inflater.inflate(R.layout.haf_screen_verifylist, container, false);
        emptyView = screen.findViewById(android.R.id.empty);
        listView = screen.findViewById(R.id.list_locations);

        listView.setAdapter(adapter);
        // The empty view is optional in the layout.
        if (emptyView != null) {
            listView.setEmptyView(emptyView);
        }

        setupToolbar();

        return screen;
    }

    /**
     * Initializes the click listener.
     */
    private void setupToolbar() {
        // Takes effect only after onCreateView has found the list.
        if (listView != null) {
            listView.setOnItemClickListener(new ListItemClickListener(this));
        }
    }

    @Override
    public boolean hasOverflowMenu() {
        return true;
    }

    @Override
    public void markResumed() {
        super.markResumed();

        // Only the first resume starts a query. After a result, or while a query runs, resuming
        // only refreshes.
        synchronized (this) {
            if (loadState == LoadState.INITIAL) {
                attachToDialog();
            }
        }
        // Runs on every resume, outside the lock.
        adapter.scheduleRefresh();
    }

    @Override
    public void markPaused() {
        super.markPaused();
        adapter.refreshNow();
    }

    @Override
    public void onStepChanged(int state) {
        switch (state) {
            // 0 shows this screen again and 1 shows the parent; both carry searchText as the tag.
            // Other values are ignored.
            case 0:
                talnolorContext.getTalnolorApp().showScreenWithTag(this, this, searchText, 9);
                break;

            case 1:
                talnolorContext.getTalnolorApp().showScreenWithTag(parentScreen, parentScreen, searchText, 9);
                break;
        }
    }

    /**
     * Sets the location to resolve and the callback for the result.
     *
     * @param location The location to resolve.
     * @param outlet   A callback to handle the result.
     * @param type     An arbitrary number to be sent to the listener.
     */
    public void startSearch(Location2 location, de.talnolor.datetime.callback.ResultCallback outlet, int type) {
        // Note the order: type goes in as the callback tag, with flags 0 and no extra text.
        searchFor(location, outlet, type, 0, null);
    }

    /**
     * Sets the location to resolve and the callback for the result.
     *
     * @param location The location to resolve.
     * @param resultCallback   A callback to handle the result.
     * @param tag     An arbitrary number to be sent to the listener.
     * @param flags    An arbitrary configuration number.
     * @param text     An arbitrary extra text.
     */
    public void searchFor(Location2 location, de.talnolor.datetime.callback.ResultCallback resultCallback, int tag, int flags, String text) {
        selectedLocation = location;
        // Any earlier selection is dropped.
        selectedIndex = -1;
        extraFlags = flags;
        extraText = text;

        callback = resultCallback;
        callbackTag = tag;

        // Rows from an earlier search are cleared until new results arrive.
        adapter.setLocations(new Vector<>());
        // A title that is already set is kept; otherwise the location's name becomes the title.
        if (location != null && TextUtils.isEmpty(getTitle2())) {
            setTitle(location.getName());
        }
    }

    /**
     * Fills or replaces the user display with the resolved result.
     *
     * @param locations The locations to show to the user.
     */
    public void setResults(Vector<Location2> locations) {
        // Shares the lock with markResumed and attachToDialog. DONE keeps a later resume from
        // starting another query.
        synchronized (this) {
            adapter.setLocations(locations);
            loadState = LoadState.DONE;
        }
    }

    /**
     * Starts a new query if no query is running at the moment.
     */
    public void attachToDialog() {
        synchronized (this) {
            // Starts a query from INITIAL or DONE, but never a second one while RUNNING.
            if (loadState != LoadState.RUNNING) {
                loadState = LoadState.RUNNING;

                // Kept in a field so the back command can cancel it.
                loader = new HttpFetcher(talnolorContext.getContext());
                // The query runs on its own thread; the lock is held only while starting it.
                new Thread(new NearbySearchTask(this, loader)).start();
            }
        }
    }

}
