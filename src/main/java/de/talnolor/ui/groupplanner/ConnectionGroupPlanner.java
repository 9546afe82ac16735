package de.talnolor.ui.groupplanner;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.h.search.CacheFactory;
import de.talnolor.data.h.search.ListeningLoader;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.ui.adapter.ConnectionOverviewAdapter;
import de.talnolor.ui.planner.options.RequestType;
import de.talnolor.ui.view.ExpandStateListener;
import de.talnolor.ui.view.ExpandView;

import java.util.ArrayList;
import java.util.List;

/**
 * A component used to include a connection overview into the main screen
 * without displaying the default UI, with optional scrolling via buttons. If
 * the current fragment implements a connection callback, it is notified when
 * a connection is selected.
 * 
 */
public class ConnectionGroupPlanner implements ExpandStateListener {

	ExpandView expandView;

	AppEnvironment context;

	private ConnectionRequest request;

	RequestType settings;

	ConnectionOverviewAdapter resultsAdapter;

	ConnectionAdapter adapter;

	ListeningLoader connectionProvider;

	/**
	 * Instantiates a ConnectionGroupPlanner
	 * 
	 * @param view
	 *            the {@link ExpandView} used
	 * @param host
	 *            the {@link AppEnvironment} context of the host
	 * @param req
	 *            the {@link ConnectionRequest} to run; its type is taken from
	 *            the settings
	 * @param adapter
	 *            the {@link ConnectionAdapter} providing the views
	 * @param settings
	 *            A configuration for the connection overview
	 * 
	 */
	public ConnectionGroupPlanner(ExpandView view, AppEnvironment host,
			ConnectionRequest req, ConnectionAdapter adapter, RequestType settings) {
		this.request = req;
		this.settings = settings;
		this.adapter = adapter;
		this.request = req;
		this.context = host;
		this.expandView = view;
		this.resultsAdapter = new ConnectionOverviewAdapter(context.getContext(), null);
		// The type must be set on the request before the cache is created from it.
		request.setType(settings.getType());
		connectionProvider = CacheFactory.createCache(context.getContext(), request);
		// The listener is registered here, before any load starts. Loads only begin in
		// onExpandChanged.
		connectionProvider.addListener(new ConnectionRequestCallback(this));
		// Scroll buttons exist only when the settings are scrollable. setLoadingVisible returns
		// early in the same case.
		if(settings.isScrollable()) {
			adapter.createScrollButtons(new GroupPlannerScrollListener(this), settings.isFirstLastEnabled());
		}
	}

	/**
	 * Set by the request callback. While true, expanding again shows the existing results without
	 * sending a new request.
	 */
	boolean hasResults;

	/**
	 * Expanding loads only when no results are shown. Collapsing always cancels the provider.
	 */
	@Override
	public void onExpandChanged(ExpandView expandView, boolean expand) {
		if (expand) {
			if (!hasResults) {
				adapter.setLoading(true);
				connectionProvider.load();
			}
		} else {
			connectionProvider.cancel();
		}
	}

	void setLoadingVisible(boolean visible) {
		if(!settings.isScrollable()) {
			return;
		}
		context.getTalnolorApp().runOnUiThread(new LoadingVisibilityTask(this, visible));
	}

	/**
	 * Builds one view per adapter row, each with a listener bound to that row's index. The
	 * throwaway parent is only passed to getView and is never shown.
	 */
	List<View> createConnectionViews(ConnectionOverviewAdapter source) {
		List<View> created = new ArrayList<View>(source.getCount());
		LinearLayout dummyParent = new LinearLayout(context.getContext());
		for (int i = 0; i < source.getCount(); i++) {
			View view = source.getView(i, dummyParent);
			view.setOnClickListener(createClickListener(i));
			created.add(view);
		}
		return created;
	}

	private View.OnClickListener createClickListener(int position) {
		return new ConnectionClickListener(this, position);
	}

	void showViews(List<View> views) {
		adapter.setViews(views);
		// The rebuild is posted to the main looper so it runs on the UI thread after setViews has
		// changed the list.
		new Handler(Looper.getMainLooper()).post(new RefreshExpandViewTask(this));
	}

}
