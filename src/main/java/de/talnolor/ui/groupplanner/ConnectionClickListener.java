/*
 * Opens the details screen for one connection row when it is tapped, passing the planner's loader
 * and the list that holds the connection.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.planner.connection.ConnectionCallback;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;

class ConnectionClickListener implements View.OnClickListener {
	
	final ConnectionGroupPlanner owner;
	
	/**
	 * Captured when the row views are built; the data is read at click time, so it indexes
	 * whatever the results adapter holds then.
	 */
	final int position;
	

	ConnectionClickListener(ConnectionGroupPlanner connectionGroupPlanner, int i) {
		this.owner = connectionGroupPlanner;
		this.position = i;
	}


	@Override
	public void onClick(View v) {
		ConnectionList list = owner.resultsAdapter.getDataAt(position);
		Connection con = owner.resultsAdapter.getConnectionAt(position);
		TalnolorFragment current = owner.context.getTalnolorApp().getCurrentFragment(true);
		
		ConnectionDetailsScreen screen = new ConnectionDetailsScreen(owner.context,
				current, con, list, owner.connectionProvider);
		// A current fragment implementing ConnectionCallback is told of the selection before the
		// screen opens and is registered as the screen's connection listener.
		if (current instanceof ConnectionCallback) {
			((ConnectionCallback) current).onConnectionSelected(con);
			screen.setConnectionListener((ConnectionCallback) current);
		}
		owner.context.getTalnolorApp().showScreen(screen, current, 7);
	}

}
