/*
 * Bike variant of the connection options panel; it differs from its base only in the layout it
 * inflates, so the fields shown depend on that layout.
 */
package de.talnolor.ui.planner.options;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.framework.TalnolorFragment;

/**
 * Shows the options for bikes.
 */
public class BikeOptions extends ConnectionOptionsPanel {

	public BikeOptions(AppEnvironment app, TalnolorFragment listener, ConnectionRequest request) {
		super(app, listener, request);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.haf_options_connection_bike;
	}

}
