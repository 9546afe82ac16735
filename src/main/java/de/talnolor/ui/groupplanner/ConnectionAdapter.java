/*
 * Supplies the footer rows of an expandable connection panel: the connection views handed in by
 * the planner, framed by a top and a bottom loading indicator, plus an optional row of scroll
 * buttons. While the loading flag is set, getFooterViews returns one fresh loading view instead of
 * the rows. Changes to indicator and button visibility are wrapped in small Runnables and passed
 * to the host app's runOnUiThread. Scroll button taps go to click listener classes that forward
 * them to a ConnectionScrollListener.
 */
package de.talnolor.ui.groupplanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.ui.view.ExpandableView;
import de.talnolor.ui.view.ExpandViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConnectionAdapter implements ExpandViewAdapter {

	private AppEnvironment host;

	@Override
	public ViewGroup getContentContainer(ViewGroup parent) {
		return inflateExpandableView(parent);
	}

	private List<View> views;

	/**
	 * Both indicators are inflated once in the constructor and reused; each setViews call inserts
	 * these same two instances into the new list.
	 */
	View loadingTop;
	View loadingBottom;

	public ConnectionAdapter(AppEnvironment host) {
		this.host = host;
		loadingTop = LayoutInflater.from(host.getContext()).inflate(R.layout.haf_view_expandable_loading_connection, null);
		loadingBottom = LayoutInflater.from(host.getContext()).inflate(R.layout.haf_view_expandable_loading_connection, null);
	}

	/**
	 * While true, getFooterViews returns a single newly inflated loading view rather than the
	 * stored rows.
	 */
	private boolean loading;

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * Keeps the caller's list itself and changes it: the top indicator goes to index 0 and the
	 * bottom one to the end, so 3 rows become 5 entries, and both indicators start hidden.
	 */
	public void setViews(List<View> source) {
		this.views = source;
		addLoadingViews();
	}

	private void addLoadingViews() {
		views.add(0, loadingTop);
		views.add(loadingBottom);
		setBottomLoadingVisible(false);
		setTopLoadingVisible(false);
	}

	public void setTopLoadingVisible(boolean visible) {
		this.host.getTalnolorApp().runOnUiThread(new TopLoadingToggle(this, visible));
	}

	public void setBottomLoadingVisible(boolean visible) {
		this.host.getTalnolorApp().runOnUiThread(new BottomLoadingToggle(this, visible));
	}

	private View scrollLayout;

	/**
	 * Earlier and Later are wired on every call, First and Last only when first is true; the
	 * finished row is attached to the footer later by getFooterViews, not here.
	 */
	public void createScrollButtons(final ConnectionScrollListener callback, boolean first) {
		LinearLayout ll = new LinearLayout(host.getContext());
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LayoutInflater.from(host.getContext()).inflate(R.layout.haf_view_connection_scroll_buttons, ll, true);

		bindEarlierButton(callback, ll);

		bindLaterButton(callback, ll);
		if (first) {
			bindFirstButton(ll, callback);
			bindLastButton(ll, callback);
		}
		this.scrollLayout = ll;
	}

	private void bindLaterButton(final ConnectionScrollListener callback, LinearLayout ll) {
		Button scrollLaterButton = (Button) ll.findViewById(R.id.button_later);
		scrollLaterButton.setOnClickListener(new LaterClickListener(this, callback));
	}

	private void bindEarlierButton(final ConnectionScrollListener callback, LinearLayout ll) {
		Button scrollEarlierButton = (Button) ll.findViewById(R.id.button_earlier);
		scrollEarlierButton.setOnClickListener(new EarlierClickListener(this, callback));
	}

	/**
	 * Set only when createScrollButtons runs with first true; HideFirstButtonTask reads it.
	 */
	Button firstButton;

	private void bindFirstButton(LinearLayout ll, final ConnectionScrollListener callback) {
		firstButton = (Button) ll.findViewById(R.id.button_first);
		firstButton.setVisibility(View.VISIBLE);
		firstButton.setOnClickListener(new FirstClickListener(this, callback));
	}

	public void hideFirstButton() {
		host.getTalnolorApp().runOnUiThread(new HideFirstButtonTask(this));
	}

	public void hideLastButton() {
		host.getTalnolorApp().runOnUiThread(new HideLastButtonTask(this));
	}

	/**
	 * Set only when createScrollButtons runs with first true; HideLastButtonTask reads it.
	 */
	Button lastButton;

	private void bindLastButton(LinearLayout ll, final ConnectionScrollListener callback) {
		lastButton = (Button) ll.findViewById(R.id.button_last);
		lastButton.setVisibility(View.VISIBLE);
		lastButton.setOnClickListener(new LastClickListener(this, callback));
	}

	/**
	 * Changes the row directly rather than through runOnUiThread, so it needs a prior
	 * createScrollButtons call and the UI thread.
	 */
	public void setScrollButtonsVisible(boolean visible) {
		if (visible) {
			scrollLayout.setVisibility(View.VISIBLE);
		} else {
			scrollLayout.setVisibility(View.GONE);
		}
	}

	private ConnectionExpandableView expandableView;

	/**
	 * Inflates the panel view on the first call and caches it; later calls ignore parent and
	 * return the same instance, which getExpandableView also returns.
	 */
	public ExpandableView inflateExpandableView(ViewGroup parent) {
		if (expandableView == null) {
			expandableView = (ConnectionExpandableView) LayoutInflater.from(parent.getContext()).inflate(
					R.layout.haf_view_expandable_item_connection, null);
		}
		return expandableView;
	}

	public final ConnectionExpandableView getExpandableView() {
		return expandableView;
	}

	@Override
	public List<View> getHeaderViews(ViewGroup parent) {
		return Collections.emptyList();
	}

	/**
	 * Returns the stored list itself, so the scroll row appended here also lands in the list the
	 * planner passed in; the contains check stops it from being added again on repeated calls.
	 */
	@Override
	public List<View> getFooterViews(ViewGroup parent) {
		List<View> list = new ArrayList<View>();
		if (loading) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.haf_view_expandable_loading_connection,
					null);
			list.add(view);
		} else {
			list = views;
			if (scrollLayout != null && !list.contains(scrollLayout)) {
				list.add(scrollLayout);
			}
		}
		return list;
	}

}
