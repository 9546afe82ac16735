/*
 * List adapter that builds one view per HomeModule up front and hands out those same instances.
 * HomeScreenFragment then pushes the fragment manager, refresh requests and location fixes through
 * it, and each is delivered only to the views that implement the matching interface.
 */
package de.talnolor.home.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppEnvironment;
import de.talnolor.home.HomeModule;
import de.talnolor.home.view.FragmentManagerReceiver;
import de.talnolor.home.view.HomeModuleCustomerLinkView;
import de.talnolor.home.view.HomeModuleMapView;
import de.talnolor.home.view.HomeModuleTakeMeView;
import de.talnolor.home.view.PositionListener;
import de.talnolor.home.view.Refreshable;
import de.talnolor.location.LocationInfo;
import de.talnolor.ui.adapter.ListAdapterBase;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleAdapter extends ListAdapterBase {
	private AppEnvironment controller = null;
	/**
	 * Filled only in the constructor, so getCount and the positions stay stable for the adapter's
	 * lifetime.
	 */
	private List<View> views;

	public HomeModuleAdapter(AppEnvironment env, List<HomeModule> modules) {
		controller = env;
		views = new ArrayList<>();
		
		// A null module list leaves the adapter empty, with getCount returning 0, instead of
		// failing.
		if(modules != null) {
			for (HomeModule module: modules) {
				// Each case creates the view, gives it the environment and then the caption;
				// HomeModuleTakeMeView loads its items inside setController, so that call cannot
				// be dropped.
				switch (module.getType()) {
				    case TAKE_ME: {
                        HomeModuleTakeMeView takeMeView = new HomeModuleTakeMeView(env.getContext());
                        takeMeView.setController(env);
                        takeMeView.setCaption(module.getCaption());
                        views.add(takeMeView);
                        break;
                    }
                    case MAP: {
                        HomeModuleMapView mapView = new HomeModuleMapView(env.getContext());
                        mapView.setController(env);
                        mapView.setCaption(module.getCaption());
                        views.add(mapView);
                        break;
                    }
                    case CUSTOMER_LINK: {
						HomeModuleCustomerLinkView customerLinkView = new HomeModuleCustomerLinkView(env.getContext());
						customerLinkView.setController(env);
						customerLinkView.setCaption(module.getCaption());
						views.add(customerLinkView);
						break;
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public View getView(int pos, ViewGroup parent) {
		// Returns the prebuilt view whatever the parent, so views are never recycled or rebuilt,
		// and the same instance keeps its state, such as an attached map fragment, between calls.
		return views.get(pos);
	}

	@Override
	public View getEmptyView(ViewGroup parent) {
		return null;
	}

	public void refreshViews() {
		for(View view: views) {
			if(view instanceof Refreshable) {
				((Refreshable) view).init();
			}
		}
	}

	public void attachFragmentManager(FragmentManager fragmentManager) {
		for(View view: views) {
			if(view instanceof FragmentManagerReceiver) {
				((FragmentManagerReceiver) view).setFragmentManager(fragmentManager);
			}
		}
	}

	public void dispatchPosition(LocationInfo locationInfo) {
		for(View view: views) {
			if(view instanceof PositionListener) {
				((PositionListener) view).onPositionChanged(locationInfo);
			}
		}
	}
}
