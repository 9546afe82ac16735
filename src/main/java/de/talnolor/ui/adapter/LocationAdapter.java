/*
 * Feeds a list view with locations, each row showing a station icon and a name. When distance
 * display is on, a row also shows a distance text and a direction arrow taken from a heading
 * tracker. setLocations swaps the backing vector and posts a change notification to the UI thread.
 * scheduleRefresh posts a runnable that replaces any pending refresher in pendingRefresh with a
 * new one posted 750 ms later. getView and NotifyAdapterRunnable both lock on the locations
 * vector.
 */
package de.talnolor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.framework.LocationHeadingTracker;
import de.talnolor.ui.view.ArrowView;
import de.talnolor.util.StationIconFactory;
import de.talnolor.util.TextFormatter;

import java.util.Vector;

/**
 * Adapter used to display locations, optionally with the distance and the
 * direction to each location.
 */
public class LocationAdapter extends BaseAdapter {

	private AppEnvironment context;
	/**
	 * Package-private so the helper runnables can lock on it. It is null until setLocations is
	 * called, and getCount reports 0 then.
	 */
	Vector<Location2> locations;
	private boolean locationAware;
	/**
	 * Refresher currently posted on the main handler; each scheduleRefresh run stops and replaces
	 * it.
	 */
	PeriodicRefresher pendingRefresh;
	/**
	 * Only created when showDistance is true, and getView reads it only in that case.
	 */
	private LocationHeadingTracker distanceTracker;

	public LocationAdapter(AppEnvironment context, boolean showDistance) {
		this.context = context;
		this.locationAware = showDistance;
		if (locationAware) {
			distanceTracker = new LocationHeadingTracker(context);
		}
	}

	public int getCount() {
		return locations != null ? locations.size() : 0;
	}

	public Location2 getLocation(int position) {
		return locations.get(position);
	}

	public long getItemId(int position) {
		// All rows report the same id, 0.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getLocation(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Same monitor that NotifyAdapterRunnable holds while notifying, so a row is not bound
		// during a notification.
		synchronized (locations) {
			Location2 location = locations.get(position);

			if (convertView == null) {
				convertView = LayoutInflater.from(context.getContext())
						.inflate(R.layout.haf_view_verifylocation, parent,
								false);
			}

			ArrowView arrowView = (ArrowView) convertView
					.findViewById(R.id.arrow_item);
			ImageView iconView = (ImageView) convertView
					.findViewById(R.id.location_icon);
			TextView nameView = (TextView) convertView
					.findViewById(R.id.location_name);
			TextView distanceView = (TextView) convertView
					.findViewById(R.id.location_distance);

			if (arrowView != null && locationAware) {

				// One tracker serves every row, so this update must come before each read below;
				// the state it holds belongs to the row being bound.
				distanceTracker.updatePosition(locations.get(position));

				if (distanceTracker.isLocationUnavailable()) {
					arrowView.setVisibility(View.INVISIBLE);
					if (distanceView != null) {
						distanceView.setVisibility(View.GONE);
					}
				} else {
					arrowView.setVisibility(View.VISIBLE);
					if (distanceView != null) {
						distanceView.setVisibility(View.VISIBLE);

						// When the tracker reports within range, the text is a fixed string
						// resource instead of a number.
						if (distanceTracker.isWithinRange()) {
							distanceView.setText(context.getContext()
									.getString(R.string.haf_location_unknown));
						} else {
							float actualDistance = distanceTracker
									.getDistance();
							// Rounds to the nearest whole value by adding 0.5 before truncating,
							// e.g. 12.6 becomes 13 and 12.4 becomes 12.
							distanceView.setText(TextFormatter.formatDistance(context.getContext(),
											(int) (actualDistance + 0.5f)));
						}
					}

					// With the default rotation the arrow view stays visible but draws no arrow.
					if (distanceTracker.isRotationDefault()) {
						arrowView.setArrowVisible(false);
					} else {
						arrowView.setOrientation(distanceTracker.getHeading());
						arrowView.setArrowVisible(true);
					}
				}

			} else {
				// Reached when distance display is off or the row has no arrow view; both extras
				// are hidden.
				if (distanceView != null) {
					distanceView.setVisibility(View.GONE);
				}
				if (arrowView != null) {
					arrowView.setVisibility(View.INVISIBLE);
				}
			}

			iconView.setImageDrawable(new StationIconFactory(
					context.getContext(), location).getIcon());
			nameView.setText(location.getName());

			return convertView;

		}

	}

	public void setLocations(Vector<Location2> locations) {
		this.locations = locations;
		// notifyDataSetChanged has to run on the UI thread, so it is posted rather than called
		// here.
		this.context.getTalnolorApp().runOnUiThread(new NotifyAdapterRunnable(this));
	}

	public Vector<Location2> getLocations() {
		return locations;
	}

	/**
	 * Allows updating of the distance and rotation values, scheduled with
	 * delay.
	 */
	public void scheduleRefresh() {
		// Does nothing when distance display is off, because there is nothing to refresh.
		if (locationAware) {
			this.context.getTalnolorApp().runOnUiThread(new DelayedNotifyRunnable(this));
		}
	}

	public void refreshNow() {
		this.context.getTalnolorApp().runOnUiThread(new CallbackRemover(this));
	}

}
