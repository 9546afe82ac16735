/*
 * Home-screen fragment that lists the configured modules. The content view and adapter are built
 * on the first onCreateView and reused afterwards, while every onCreateView passes the child
 * fragment manager to the adapter. Each resume and each swipe refresh run attachToDialog, which
 * subscribes for a location fix and refreshes the module views. When the image toolbar is
 * configured, onStart and onStop set and clear the toolbar logo.
 */
package de.talnolor.home.screen;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.home.HomeModule;
import de.talnolor.home.HomeModuleProvider;
import de.talnolor.home.adapter.HomeModuleAdapter;
import de.talnolor.location.LocationService;
import de.talnolor.location.LocationServices;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.util.ViewUtils;

import java.util.List;

/**
 * This is the home screen which contains modules with useful information.
 */
public class HomeScreenFragment extends TalnolorFragment {
	private ViewGroup contentView = null;
	private CustomListView listView = null;
	/**
	 * Package-visible so HomeScreenDataListener can dispatch locations through it; it stays null
	 * if the layout lacks R.id.home_list.
	 */
	HomeModuleAdapter adapter = null;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Set only when HOME_TOOLBAR_SHOW_IMAGE is true, in which case the title is a single space;
	 * while it is null, onStart and onStop skip the logo.
	 */
	private ActionBar actionBar = null;

	public HomeScreenFragment(AppEnvironment appEnvironment, TalnolorFragment homeFragment) {
		super(appEnvironment);
		setCommandListener(new HomeScreenEventListener(this, homeFragment));
	}

	@Override
	public void markResumed() {
		super.markResumed();
		attachToDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(contentView == null) {

			if(AppConfig.getInstance().getBoolean("HOME_TOOLBAR_SHOW_IMAGE", false)){
				setTitle(" ");
				actionBar = ((ActionBarActivity) talnolorContext.getContext()).getSupportActionBar();
			}else{
				setTitle(talnolorContext.getContext().getResources().getString(R.string.haf_nav_title_home));	
			}
			
			contentView = (ViewGroup) inflater.inflate(R.layout.haf_screen_home, container, false);
			
			listView = (CustomListView)contentView.findViewById(R.id.home_list);
			
			if(listView != null) {
				List<HomeModule> modules = new HomeModuleProvider().createModules(getContext());
				
				adapter = new HomeModuleAdapter(talnolorContext, modules);
				listView.setAdapter(adapter);
			}
			refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh);

			if(refreshLayout != null) {
				refreshLayout.setOnRefreshListener(new HomeScreenRefreshListener(this));

				ViewUtils.setAccentColors(refreshLayout);

				refreshLayout.setEnabled(AppConfig.getInstance().isSwipeRefreshEnabled());
			}
		} else {
			// A view can have only one parent, so the cached view is detached from its previous
			// container before it is returned again.
			if (contentView.getParent() != null) {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			}
		}
		// Runs on each view creation, so a recreated view hierarchy gets the current child
		// fragment manager.
		adapter.attachFragmentManager(getChildFragmentManager());
		return contentView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(actionBar!=null){
			actionBar.setLogo(talnolorContext.getContext().getResources().getDrawable(R.drawable.haf_homescreenlogo));
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		if(actionBar!=null){
			actionBar.setLogo(null);
		}
	}

	final void attachToDialog() {
		// Get the current location
		LocationService ls = LocationServices.getInstance(getContext());
		// A fresh HomeScreenDataListener is registered on every call, and the found location
		// reaches the views asynchronously through it.
		ls.addListener(true, 10000L, new HomeScreenDataListener(this), true);

		adapter.refreshViews();
	}

}
