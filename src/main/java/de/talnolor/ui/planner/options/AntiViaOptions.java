/*
 * Connection options panel whose only own behaviour is the layout it inflates; request handling
 * and option wiring come from ConnectionOptionsPanel.
 */
package de.talnolor.ui.planner.options;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.framework.TalnolorFragment;

/**
 * Options for AntiVia.
 */
public class AntiViaOptions extends ConnectionOptionsPanel {
	
	public AntiViaOptions(AppEnvironment app, TalnolorFragment listener, ConnectionRequest request) {
		super(app, listener, request);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.haf_options_connection_antivia;
	}
	


}
