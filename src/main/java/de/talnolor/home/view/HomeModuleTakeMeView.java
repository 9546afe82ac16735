/*
 * Module view wrapping a TakeMeThereView. Its items are loaded when the controller is set and
 * reloaded on each refresh. A selection comes back through TakeMeClickListener to startConnection,
 * which opens the connection request screen.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.view.TakeMeThereView;

public class HomeModuleTakeMeView extends HomeModuleView implements Refreshable {
	AppEnvironment controller;
	private TakeMeThereView takeMeThereView;

	public HomeModuleTakeMeView(Context context) {
		super(context);
		init2();
	}

	public HomeModuleTakeMeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init2();
	}

	public HomeModuleTakeMeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init2();
	}
	
	/**
	 * Constructors call this rather than the public init, so construction only inflates the layout
	 * and wires the listener; items are first loaded by setController.
	 */
	private void init2() {
		inflateLayout(R.layout.haf_view_home_module_takeme);
		takeMeThereView = (TakeMeThereView) layout.findViewById(R.id.home_module_takeme_view);
		if(takeMeThereView != null) {
			TakeMeClickListener listener = new TakeMeClickListener(this);
			takeMeThereView.setListener(listener);
		}
	}

	public void setController(AppEnvironment controller){
		this.controller = controller;
		if(takeMeThereView != null) {
			takeMeThereView.loadItems(controller);
		}
	}

	/**
	 * Called through HomeModuleAdapter.refreshViews; it reuses the stored controller, so
	 * setController must have run first.
	 */
	@Override
	public void init() {
		if(takeMeThereView != null) {
			takeMeThereView.loadItems(controller);
		}
	}

	/**
	 * Needs the controller from setController, because it builds and displays the request screen
	 * with it.
	 */
	void startConnection(ConnectionRequest request) {
		ConnectionRequestFragment requestScreen = new ConnectionRequestFragment(controller);
		requestScreen.setRequest(request);
		controller.getTalnolorApp().showFragment(requestScreen, null, "connection", 12);
		// The search starts after showFragment has passed the fragment to the app.
		requestScreen.startSearch();
	}
}
