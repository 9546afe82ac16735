/*
 * Receives the loader's results for the group planner and turns each into a rebuilt set of rows:
 * it updates the planner's results adapter, makes row views, hands them to showViews and adjusts
 * loading indicators and scroll buttons. Earlier-side results go with the top indicator and the
 * First button, later-side ones with the bottom indicator and the Last button. Errors produce an
 * empty state while no data has arrived, otherwise a message only when a connection overview
 * screen is current.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.search.ConnectionListener;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.planner.connection.ConnectionOverviewScreen;
import de.talnolor.util.ErrorMessages;

import java.util.List;

class ConnectionRequestCallback implements ConnectionListener {
	
	
	
	final ConnectionGroupPlanner owner;
	
	
	
	ConnectionRequestCallback(ConnectionGroupPlanner connectionGroupPlanner) {
		this.owner = connectionGroupPlanner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onData(byte[] b) {
	}

	@Override
	public void onError(TalnolorNetworkException e) {
		showMessage(ErrorMessages.getExceptionText(owner.context.getContext(), e));
	}

	@Override
	public void onError(ErrorInfo errorInfo) {
		showMessage(ErrorMessages.getExceptionText(owner.context.getContext(), errorInfo));
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onSuccess(ConnectionList connections) {
		owner.resultsAdapter.setData(connections);
		owner.resultsAdapter.setCategory(owner.settings.getType());
		List<View> views = owner.createConnectionViews(owner.resultsAdapter);
		// Clearing the flag before showViews makes the adapter's footer return these rows instead
		// of the loading view.
		owner.adapter.setLoading(false);
		// With no rows, hasResults stays false so the next expand loads again, and the empty view
		// becomes the only row.
		if (views.isEmpty()) {
			owner.hasResults = false;
			views.add(owner.resultsAdapter.getEmptyView(null));
			owner.setLoadingVisible(false);
		} else {
			owner.hasResults = true;
			owner.setLoadingVisible(true);
		}
		owner.showViews(views);
	}

	@Override
	public void onEmpty(ConnectionList connections) {
		List<View> views = owner.createConnectionViews(owner.resultsAdapter);
		owner.showViews(views);
		owner.setLoadingVisible(true);
		owner.adapter.setTopLoadingVisible(false);
		
	}

	@Override
	public void onCanceled(ConnectionList connections) {
		List<View> views = owner.createConnectionViews(owner.resultsAdapter);
		owner.showViews(views);
		owner.setLoadingVisible(true);
		owner.adapter.setBottomLoadingVisible(false);
	}

	@Override
	public void onPageLoaded(Connection con, ConnectionList con2) {
		// Handled exactly like a complete new result.
		onSuccess(con2);
	}

	@Override
	public void onFailed(ConnectionList failedList) {
		// Merges the list as earlier data, then hides the top indicator and the First button.
		owner.resultsAdapter.setEarlierData(failedList);
		List<View> views = owner.createConnectionViews(owner.resultsAdapter);
		owner.showViews(views);
		owner.adapter.setTopLoadingVisible(false);
		owner.setLoadingVisible(true);
		owner.adapter.hideFirstButton();
	}

	@Override
	public void onStarted(ConnectionList con) {
		// Merges the list as later data, then hides the bottom indicator and the Last button.
		owner.resultsAdapter.setLaterData(con);
		List<View> views = owner.createConnectionViews(owner.resultsAdapter);
		owner.showViews(views);
		owner.adapter.setBottomLoadingVisible(false);
		owner.setLoadingVisible(true);
		owner.adapter.hideLastButton();
	}
	
	
	/**
	 * With no data yet, the rows are replaced by the adapter's empty view after the message is
	 * passed as its category; with data, indicators are reset and the message shown only when a
	 * ConnectionOverviewScreen is current, and otherwise nothing happens.
	 */
	private void showMessage(final String message) {
		if(owner.resultsAdapter.getData() == null) {
			owner.context.getTalnolorApp().runOnUiThread(new EmptyStateTask(this, message));
		} else {
			TalnolorFragment currentFragment = owner.context.getTalnolorApp().getCurrentFragment(false);
			if(currentFragment instanceof ConnectionOverviewScreen) {
				owner.setLoadingVisible(true);
				owner.adapter.setBottomLoadingVisible(false);
				owner.adapter.setTopLoadingVisible(false);
				owner.context.getTalnolorApp().runOnUiThread(new ErrorMessageTask(this, message));
				
			}
		}
	}

}
