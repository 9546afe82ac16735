/*
 * Module view showing a map preview fragment. The first setFragmentManager call starts
 * MapLoadRunnable, which after a delay creates the fragment on the UI thread and shows it through
 * showMapFragment; later calls reattach the existing fragment. Position updates move the preview
 * camera and are also stored, both for the delayed creation and for the full map opened on click.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.GeoPoint;
import de.talnolor.location.LocationInfo;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.fragment2.MapFragment;

public class HomeModuleMapView extends HomeModuleView implements FragmentManagerReceiver, PositionListener {
	AppEnvironment controller;
	MapFragment mapFragment;

	private FragmentManager fragmentManager;
	/**
	 * Package-visible, like controller and mapFragment, so MapCreateRunnable and MapClickListener
	 * can read and set them.
	 */
	GeoPoint location = null;

	public HomeModuleMapView(Context context) {
		super(context);
		init();
	}

	public HomeModuleMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeModuleMapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		inflateLayout(R.layout.haf_view_home_module_map);
	}

	public void setController(AppEnvironment controller) {
		this.controller = controller;
	}


	@Override
	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		if(mapFragment == null) {
			new Thread(new MapLoadRunnable(this)).start();
		} else {
			showMapFragment();
		}
	}

	final void showMapFragment() {
		// Returns without effect until the fragment, manager and layout are all present, so it
		// works whether setFragmentManager or MapCreateRunnable reaches it first.
		if(mapFragment != null && fragmentManager != null && layout != null) {
			fragmentManager.beginTransaction().disallowAddToBackStack().replace(R.id.home_module_map_fragment, mapFragment).commitAllowingStateLoss();

			fragmentManager.executePendingTransactions();

			hideProgress();
		}
	}

	@Override
	public void onPositionChanged(LocationInfo locationInfo) {
		if(mapFragment != null && layout != null) {
			mapFragment.setCamera(new CameraBuilder().setPoints(new GeoPoint[]{locationInfo.getGeoPoint()}));
		}
		location = new GeoPoint(locationInfo.getLatitude(), locationInfo.getLongitude());
	}
}
