package de.talnolor.trainsearch.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.h.params.TripRequestParams;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.trainsearch.TrainSearchResultAdapter;
import de.talnolor.util.StartupScreenHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * This screen shows the results of a train search request.
 */
public class TrainSearchOverviewScreen extends TalnolorFragment {

    private TextView overviewHeader;
    private TripRequestParams searchRequest;
    /**
     * These fields are package-private so the runnables and listeners in this package can reach
     * them.
     */
    SearchListener listener;
    TrainSearchResultAdapter adapter;
    /**
     * Replaced on the loader thread, then read on the UI thread once attachToDialog posts the
     * update.
     */
    List<JourneyAccess> results;
    ProgressBar progressBar;
    TextView emptyView;

    /**
     * Constructor initializing properties and setting the corresponding commandListener instance.
     *
     * @param appEnvironment Holds basic information and handles communication between screens.
     */
    public TrainSearchOverviewScreen(AppEnvironment appEnvironment, TalnolorFragment secondaryScreen) {
        super(appEnvironment);

        setCommandListener(new StartupScreenHandler(appEnvironment, this, secondaryScreen));
        setTitle(appEnvironment.getContext().getResources().getString(R.string.haf_nav_title_trainsearch));

        this.listener = new SearchListener(this);
        this.adapter = new TrainSearchResultAdapter(appEnvironment);
        this.results = new ArrayList<JourneyAccess>(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.haf_screen_train_search_overview, container, false);

        progressBar = (ProgressBar) v.findViewById(R.id.progress_train_search);
        ListView resultContainer = (ListView) v.findViewById(R.id.list_train_search_result);
        resultContainer.setAdapter(adapter);
        resultContainer.setOnItemClickListener(new ResultItemClickListener(this));
        overviewHeader = (TextView) v.findViewById(R.id.header_trainsearch_overview);
        emptyView = (TextView) v.findViewById(R.id.list_empty_trainsearch);
        return v;
    }

    /**
     * Search for connections with specified params.
     *
     * @param query The requested connections.
     */
    public void search(TripRequestParams query) {
        // Kept so markResumed can put the searched name into the header.
        this.searchRequest = query;
        // Loading runs off the UI thread. The results reach the list only through attachToDialog.
        new Thread(new LoadResultsRunnable(this, query)).start();
    }

    /**
     * This method gets called when this fragment is resumed. It updates the header with
     * the searched name and hides the progressBar if results are present.
     */
    @Override
    public void markResumed() {
        overviewHeader.setText(getActivity().getResources().getString(R.string.haf_trainsearch_overview_header) + " \""
                + searchRequest.getStartName() + "\"");
        // The progress bar stays visible until results exist or a listener callback hides it.
        if (results != null && !results.isEmpty()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the loader thread. It posts the list update to the UI thread, because views may
     * only be touched there.
     */
    final void attachToDialog() {
        talnolorContext.getTalnolorApp().runOnUiThread(new UpdateResultsRunnable(this));
    }

    /**
     * Does nothing until onCreateView has created the progress bar.
     */
    void setProgressVisible(boolean b) {
        if (progressBar != null) {
            talnolorContext.getTalnolorApp().runOnUiThread(new SetProgressVisibleRunnable(this, b));
        }
    }


}
