/*
 * Screen listing journeys near a given start location. The constructor creates the adapter. Each
 * onCreateView inflates the list, binds that adapter and a click handler, and starts a background
 * load. LoadNearbyRunnable fills the adapter, while NearbyJourneysCallback and
 * SetProgressVisibleRunnable report errors and progress on the UI thread.
 */
package de.talnolor.ui.editors;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.search.ResultListener;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.adapter.NearbyJourneyAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.util.StartupScreenHandler;

public class NearbyJourneysScreen extends TalnolorFragment {
    private ViewGroup contentView;
    /**
     * Created once in the constructor, so it outlives view recreation and is bound to each newly
     * inflated list.
     */
    NearbyJourneyAdapter nearbyAdapter;
    /**
     * Set in onCreateView before the load starts; SetProgressVisibleRunnable reads it.
     */
    ProgressBar progressBar;
    Location2 startLocation;

    @Override
    public View getContentView() {
          return this.contentView;
    }

    @Override
    @SuppressLint({"WrongViewCast"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          this.contentView = (ViewGroup) inflater.inflate(R.layout.haf_screen_nearby_journeys, container, false);
          CustomListView list = (CustomListView) this.contentView.findViewById(R.id.result_list);
          list.setAdapter(this.nearbyAdapter);
          list.setOnItemClickListener(new NearbyJourneyClickListener(this));
          this.progressBar = (ProgressBar) this.contentView.findViewById(R.id.progress_load);
          // Must come after the progressBar lookup, because the load asks for the bar to be shown
          // straight away.
          attachToDialog();
          return this.contentView;
    }

    public NearbyJourneysScreen(AppEnvironment appEnv, TalnolorFragment parentScreen, Location2 startLocation) {
        super(appEnv);
        this.startLocation = startLocation;
        setCommandListener(new StartupScreenHandler(appEnv, this, parentScreen));
        this.nearbyAdapter = new NearbyJourneyAdapter(appEnv);
    }

    // Loads the nearby journeys on a background thread
    private void attachToDialog() {
        final ResultListener callback = new NearbyJourneysCallback(this);
        new Thread(new LoadNearbyRunnable(this, callback)).start();
    }

    /**
     * Can be called from any thread, because the visibility change is posted to the UI thread.
     */
    void setProgressVisible(final boolean visible) {
        this.talnolorContext.getTalnolorApp().runOnUiThread(new SetProgressVisibleRunnable(this, visible));
    }
}
