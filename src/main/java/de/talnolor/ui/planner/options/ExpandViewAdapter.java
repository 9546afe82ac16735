/*
 * Lists one expandable section per request type set in config under REQTYPE0, REQTYPE1 and so on.
 * Each section wraps a ConnectionAdapter driven by its own ConnectionGroupPlanner. setRequest must
 * run first, because it stores the request and builds the views; until then getCount is 0.
 * refreshExpandViews rebuilds the sections and keeps the positions that were open, and
 * expandAllOnUi opens the sections listed in START_REQTYPE on the main thread. getView hands out
 * the prebuilt views by position.
 */
package de.talnolor.ui.planner.options;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.ui.adapter.ConnectionListAdapter;
import de.talnolor.ui.expand.TextExpandListener;
import de.talnolor.ui.groupplanner.ConnectionAdapter;
import de.talnolor.ui.groupplanner.ConnectionGroupPlanner;
import de.talnolor.ui.view.DividerMode;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.util.StringCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpandViewAdapter extends ConnectionListAdapter {

	private List<ExpandView> expandViews;
	private ConnectionRequest request;
	/**
	 * Sections that should start open; the list is cleared and refilled on every rebuild, so
	 * expandAll only touches the current views.
	 */
	private List<ExpandView> expandedViews;
	private boolean showDividers;
	private AppEnvironment app;

	public ExpandViewAdapter(AppEnvironment app, ConnectionList input) {
		super(app.getContext(), input);

		this.app = app;
		// Empty until setRequest runs, so getCount returns 0 before that.
		this.expandViews = Collections.emptyList();
		this.expandedViews = new ArrayList<ExpandView>();
		this.showDividers = context.getResources().getBoolean(R.bool.haf_dividers_enabled);
	}

	/**
	 * Needs request to be set, because each planner gets a new ConnectionRequest built from it,
	 * together with its section's RequestType.
	 */
	private List<ExpandView> createExpandViews() {
		List<ExpandView> expandViews = new ArrayList<ExpandView>();

		List<RequestType> list = loadRequestTypes();
		expandedViews.clear();
		for (RequestType requestType : list) {
			final ExpandView expandView = new ExpandView(context);
			// With dividers enabled, only content dividers show, and title and last dividers are
			// hidden.
			if (showDividers) {
				expandView.setContentDividerMode(DividerMode.ALLWAYS);
				expandView.setTitleDividerMode(DividerMode.NEVER);
				expandView.setLastDividerMode(DividerMode.NEVER);
			}
			ConnectionAdapter connectionAdapter = new ConnectionAdapter(app);
			connectionAdapter.getExpandableView().setRightCommandButtonDescription(context.getString(R.string.haf_descr_stops_show));
			connectionAdapter.getExpandableView().setRightCommandButtonListener(new TextExpandListener(expandView, null, app));
			connectionAdapter.getExpandableView().setRightCommandButtonIcon(R.drawable.haf_ic_expand_inv);
			connectionAdapter.getExpandableView().setTitleText(requestType.title);

			ConnectionRequest copiedRequest = new ConnectionRequest(request);
			ConnectionGroupPlanner connectionGroupPlanner = new ConnectionGroupPlanner(
					expandView, app, copiedRequest, connectionAdapter, requestType);

			expandView.addExpandListener(connectionGroupPlanner);
			expandView.setExpandContent(connectionAdapter);
			if (requestType.expanded) {
				expandedViews.add(expandView);
			}
			expandViews.add(expandView);
		}

		return expandViews;
	}

	/**
	 * Reads REQTYPE0, REQTYPE1 and so on until the first missing key, so a gap in the numbering
	 * ends the list. Each value is type:titleName; for example "A:title_a" gives type A, with its
	 * title looked up from the string resource named title_a. A value that splits to one empty
	 * item is skipped, and any count other than two items throws.
	 */
	private List<RequestType> loadRequestTypes() {
		List<RequestType> list = new ArrayList<RequestType>();
		Resources res = context.getResources();

		// Colon-separated lists of types: types that don't scroll, types without first/last, and
		// types that are open at start.
		String[] nosc = StringCodec.split(AppConfig.getInstance().getStringValue("REQ_NOSCROLL"), ":");
		String[] nofl = StringCodec.split(AppConfig.getInstance().getStringValue("REQ_NOFIRSTLAST"), ":");
		String[] exul = StringCodec.split(AppConfig.getInstance().getStringValue("START_REQTYPE"), ":");

		for (int i = 0; AppConfig.getInstance().hasKey("REQTYPE" + i); i++) {
			String[] items = StringCodec.split(AppConfig.getInstance().getStringValue("REQTYPE" + i), ":");
			if (items.length == 1 && items[0].length() == 0) {
				continue;
			}
			if (items.length != 2) {
				throw new RuntimeException("REQTYPE" + i + " muss zwei Argumente enthalten.");
			}
			final RequestType reqType = new RequestType(this);
			reqType.title = res.getString(res.getIdentifier(items[1], "string", context.getPackageName()));
			reqType.type = items[0];
			reqType.scrollable = isScrollable(reqType, nosc);
			reqType.expanded = isExpanded(reqType, exul);
			reqType.firstLastEnabled = isFirstLastEnabled(reqType, nofl);
			list.add(reqType);
		}
		return list;
	}

	/**
	 * A type listed in REQ_NOFIRSTLAST gives false and every other type gives true; isScrollable
	 * works the same way on REQ_NOSCROLL.
	 */
	private boolean isFirstLastEnabled(RequestType rt, String[] nofl) {
		for (String aNofl : nofl) {
			if (aNofl.equals(rt.type)) {
				return false;
			}
		}
		return true;
	}

	private boolean isScrollable(RequestType rt, String[] nosc) {
		for (String aNosc : nosc) {
			if (aNosc.equals(rt.type)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true, if an item with the given RequestType should
	 * be expanded at the beginning.
	 */
	private boolean isExpanded(RequestType rt, String[] exul) {
		for (String aExul : exul) {
			if (aExul.equals(rt.type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a fresh set of sections, then opens each new view whose position was open before, so
	 * state is matched by index in config order.
	 */
	public void refreshExpandViews() {
		List<ExpandView> newExpandedViews = createExpandViews();
		for (int i = 0; i < expandViews.size(); i++) {
			ExpandView expandView = expandViews.get(i);
			if (expandView.isExpanded()) {
				newExpandedViews.get(i).setExpanded(true);
			}
		}
		expandViews = newExpandedViews;
	}


	public void setRequest(ConnectionRequest request) {
		this.request = request;
		expandViews = createExpandViews();
	}

	/**
	 * Views must be changed on the main thread: from any other thread the expansion is posted to
	 * the main looper, and on the main thread it runs at once.
	 */
	public void expandAllOnUi() {
		Looper looper = Looper.getMainLooper();
		if (looper.getThread() != Thread.currentThread()) {
			Handler handler = new Handler(looper);
			handler.post(new ExpandAllRunnable(this));
		} else {
			expandAll();
		}
	}

	final void expandAll() {
		for (int i = 0; i < expandedViews.size(); i++) {
			expandedViews.get(i).setExpanded(true);
		}
	}

	@Override
	public void setTitle(CharSequence title) {

	}

	@Override
	public int getCount() {
		return expandViews.size();
	}

	@Override
	public View getEmptyView(ViewGroup parent) {
		return null;
	}

	/**
	 * Returns the view built in createExpandViews; nothing is inflated here.
	 */
	@Override
	public View getView(int position, ViewGroup parent) {
		return expandViews.get(position);
	}

}
