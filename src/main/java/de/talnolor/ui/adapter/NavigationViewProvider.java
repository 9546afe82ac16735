/*
 * Supplies the footer views of a connection section that must be a GisLocation, showing one line
 * per path point once the section's details are loaded. createStopViews acts as a small state
 * machine. While details are missing it shows a single loading line and registers that line's perl
 * view with the listener. Once details are loaded or unavailable it removes that placeholder,
 * builds the real lines if the details loaded, and then stops rebuilding. Each line's perl view is
 * chained after the previous recolorer, and clicking a line frames the map on the line's points.
 */
package de.talnolor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisLocation;
import de.talnolor.data.PathPoint;
import de.talnolor.ui.view.IVNavigationLineView;
import de.talnolor.ui.view.LoadingLineView;
import de.talnolor.ui.view.PerlView;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.TimeRangeRecolorer;
import de.talnolor.util.TimelineLayout;
import de.talnolor.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the views of an IV navigation section of a connection. The
 * navigation elements are shown once they have been loaded.
 */
public class NavigationViewProvider extends JourneySection {

	private LoadState state = LoadState.COLLAPSED;
	private TimeRangeRecolorer loadingRequest;
	/**
	 * While paused, createStopViews leaves lineViews exactly as they are.
	 */
	private boolean paused;
	/**
	 * Stays 0 when known routes are disabled.
	 */
	private int knownRoutesColor;
	private int defaultColor;

	public NavigationViewProvider(AppEnvironment app, Connection connection,
			int sectionIndex, TimelineLayout view) {
		super(app, connection, sectionIndex, view);
		// The casts to GisLocation in the methods below rely on this check.
		if (!(connection.getSection(sectionIndex) instanceof GisLocation)) {
			throw new IllegalArgumentException(
					"IVNavigationViewProvider requires IVConSection!");
		}
		if (AppConfig.getInstance2().isKnownRoutesEnabled()) {
			knownRoutesColor = app.getContext().getResources()
					.getColor(R.color.haf_perl_known_routes);
		}
		defaultColor = new ProductIcons(app.getContext(), journey).getColor2();
	}

	@Override
	public List<View> getHeaderViews(ViewGroup parent) {
		return new ArrayList<View>();
	}

	@Override
	public List<View> getFooterViews(ViewGroup parent) {
		// Rebuilds before returning, so the list matches the current load state.
		createStopViews();
		return lineViews;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	protected void createStopViews() {
		if (lineViews == null) {
			lineViews = new ArrayList<View>();
		}
		// LOADED is final: after the real lines are built, later calls return early without
		// rebuilding.
		if (paused || state == LoadState.LOADED) {
			return;
		}
		GisLocation nav = (GisLocation) journey;

		// prüfe ob Fahrtverlauf bereits geladen ist sonst markiere dies
		if (nav.isDetailsLoaded() || nav.isDetailsUnavailable()) {
			listener.removeItem(loadingRequest);
			lineViews.clear();
			// When details are unavailable, the list stays empty.
			if (nav.isDetailsLoaded()) {
				addLineViews(lineViews);
			}
			state = LoadState.LOADED;
		} else if (state == LoadState.COLLAPSED) {
			LoadingLineView loadingView = new LoadingLineView(app.getContext());
			loadingView.setMinimumHeight(app.getContext().getResources()
					.getDimensionPixelSize(R.dimen.haf_min_conn_line_height));
			loadingView.setPerlColor(journey.isFamiliar() ? knownRoutesColor
					: defaultColor);
			lineViews.clear();
			lineViews.add(loadingView);
			loadingView.getPerlView().setPerlType(
					PerlView.perlTypeFor(nav));
			// The handle is kept so that the placeholder can be removed once the details arrive.
			loadingRequest = listener.addItemAfter(
					loadingView.getPerlView(), highlighter);
			state = LoadState.LOADING;
		}
	}

	protected void addLineViews(List<View> collection) {
		// aktualisiere Setzen UI Elementen für den Walk
		TimeRangeRecolorer recolor = highlighter;
		GisLocation nav = (GisLocation) journey;
		for (int i = 0; i < nav.getPathPoints()
				.size(); i++) {
			IVNavigationLineView stopView = new IVNavigationLineView(
					app.getContext());
			ViewUtils.setSelectableBackground(stopView);
			stopView.setOnClickListener(new LineClickListener(this, i));
			stopView.setNavigationElement(nav,
					nav.getPathPoints().get(i), defaultColor);

			if (journey.isFamiliar()) {
				stopView.getPerlView().setPerlColorNormal(knownRoutesColor);
			}
			collection.add(stopView);
			// Each line is chained after the handle returned for the previous one, starting from
			// the section's highlighter, so the recolor order follows the list order.
			recolor = listener.addItemAfter(stopView.getPerlView(),
					recolor);
		}
	}

	GeoPoint[] getSectionStops(int i) {
		PathPoint pp = ((GisLocation) this.journey).getPathPoints()
				.get(i);
		// The range is inclusive: start 3 and end 5 give 3 points, taken from journey points 3, 4
		// and 5.
		GeoPoint[] stops = new GeoPoint[pp.getEndIndex() - pp.getStartIndex() + 1];
		for (int j = pp.getStartIndex(), k = 0; j <= pp.getEndIndex(); j++, k++) {
			stops[k] = journey.getPoints().get(j);
		}
		return stops;
	}
}
