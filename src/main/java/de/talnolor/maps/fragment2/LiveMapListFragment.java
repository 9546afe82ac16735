/*
 * Lists the stations of the map layers in distance order and keeps the list in step with the map.
 * The host's map layers are captured once in the constructor and serve as the search area, with
 * their midpoint as the distance reference. reload cancels any running fetch and starts a new
 * LayerDataFetcher whose StationLoadCallback sorts results and posts them to the adapter on the
 * main thread, while showLoading swaps list and progress bar. The view registers a
 * MapChangeListener on the map object manager and unregisters it in onDestroyView, and each quick
 * selection change or resume triggers reload.
 */
package de.talnolor.maps.fragment2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.hint.LayerDataFetcher;
import de.talnolor.maps.hints.MapModeController;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.view.ModeImageButton;
import de.talnolor.util.GeoUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class LiveMapListFragment extends Fragment
{
	ListView listView;
	ProgressBar progressBar;
	MapStationAdapter adapter;
	Toast toast;

	/**
	 * Comparators by key; StationLoadCallback looks up "DISTANCE", so that entry must stay
	 * registered.
	 */
	Map<String, Comparator<MapItem>> comparators = new HashMap<>();
	private Comparator<MapItem> distanceComparator = new DistanceComparator(this);

	AppEnvironment appContext;
	MapFragment mapHost;
	MapModeController mapSelection;
	MapMode mapMode;

	/**
	 * Set to 500 and only handed to updateProgress after results arrive.
	 */
	final int loadDelayMs;
	/**
	 * Taken from the host's map layers at construction and reused for every fetch and every
	 * distance, so later layer changes are not picked up here.
	 */
	private GeoPoint[] positions;
	private LayerDataFetcher loadTask;
	private MapChangeListener mapListener;
	private TextView distanceLabel;

	/**
	 * Returns the midpoint between the first two points.
	 */
	private static GeoPoint centerOf(GeoPoint[] loc)
	{
		// Needs at least two entries; any points past the second are ignored.
		double templat1 = (loc[0].getLatitude() + loc[1].getLatitude()) / 2.0;
		double templon1 = (loc[0].getLongitude() + loc[1].getLongitude()) / 2.0;
		return new GeoPoint(templat1, templon1);
	}

	public LiveMapListFragment(AppEnvironment appContext, @NonNull MapFragment hostFragment, @NonNull MapModeController mapSelection, MapMode limitMode)
	{
		super();
		this.appContext = appContext;
		this.mapHost = hostFragment;
		this.loadDelayMs = 500;
		this.mapSelection = mapSelection;
		this.mapMode = limitMode;

		// Done in the constructor because reload and distanceOf both read positions, and the
		// comparator may run before any view exists.
		this.positions = hostFragment.getMapObjectManager().getMapLayers();
		this.mapListener = new MapChangeListener(this);

		// Registration happens after distanceComparator is initialised by its field initialiser,
		// so the map never holds null.
		registerComparators();
	}

	private GeoPoint center;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.haf_map_list_fragment, container, false);

		distanceLabel = (TextView) view.findViewById(R.id.text_distance_descr);
		updateDistanceLabel();

		progressBar = (ProgressBar) view.findViewById(R.id.progress_load_more_marker);

		listView = (ListView) view.findViewById(R.id.list_map_station);
		listView.setOnItemClickListener(new StationClickListener(this));

		adapter = new MapStationAdapter(this, appContext);
		listView.setAdapter(adapter);

		ModeImageButton button = (ModeImageButton) view.findViewById(R.id.button_map_mode);
		if (button != null)
		{
			button.bind(mapHost, mapSelection, mapHost.attachToDialog(), mapHost.getMapObjectManager());
		}

		// Paired with the removal in onDestroyView so a destroyed view gets no further reload
		// requests.
		mapHost.getMapObjectManager().addListener(mapListener);

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		this.reload();
	}

	@Override
	public void onDestroyView()
	{
		mapHost.getMapObjectManager().removeListener(mapListener);
		super.onDestroyView();
	}

	private void registerComparators()
	{
		comparators.put("DISTANCE", distanceComparator);
	}

	/**
	 * Since isUsingCurrentPosition returns false, the center set through setCenter is not read
	 * here and distances come from the midpoint of the first two positions, recomputed on every
	 * call.
	 */
	int distanceOf(Location2 loc)
	{
		if (isUsingCurrentPosition())
		{
			return GeoUtils.distanceMeters(loc.getCoordinates(), center);
		}
		else
		{
			return GeoUtils.distanceMeters(loc.getCoordinates(), centerOf(positions));
		}
	}

	void updateProgress(int delay)
	{
	}

	public void setCenter(@Nullable GeoPoint center)
	{
		this.center = center;
	}

	/**
	 * Drives both distanceOf and the label text, so these two stay consistent.
	 */
	private boolean isUsingCurrentPosition()
	{
		return false;
	}

	private void updateDistanceLabel()
	{
		Context ctx = appContext.getContext();

		String label;
		if (isUsingCurrentPosition())
		{
			String modeDescr = ctx.getString(R.string.haf_tablemapview_distance_descr_currentpos);
			label = ctx.getString(R.string.haf_tablemapview_distance_descr_prefix, modeDescr);
		}
		else
		{
			String modeDescr = ctx.getString(R.string.haf_tablemapview_distance_descr_center);
			label = ctx.getString(R.string.haf_tablemapview_distance_descr_prefix, modeDescr);
		}

		distanceLabel.setText(label);
	}

	/**
	 * Shows the progress bar first, then clears a pending failure toast and interrupts the
	 * previous fetch so an older result does not arrive after a newer request.
	 */
	final void reload()
	{
		showLoading(true);

		if (toast != null)
		{
			toast.cancel();
		}

		if (loadTask != null)
		{
			loadTask.interrupt();
		}

		// Passes the fixed positions as the area; the final false is passed through unchanged to
		// the fetcher.
		loadTask = new LayerDataFetcher(appContext, new StationLoadCallback(this), mapHost.attachToDialog(), mapHost.getMapObjectManager(), positions, false);
		loadTask.start();
	}

	void showLoading(boolean show)
	{
		// Posts to the main looper so it can be called from the fetch callbacks as well as from
		// the UI thread.
		new Handler(Looper.getMainLooper()).post(new LoadingStateUpdater(this, show));
	}
}
