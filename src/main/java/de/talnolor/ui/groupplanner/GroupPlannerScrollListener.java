/*
 * Turns scroll button taps into loader calls for the planner: earlier and first show the top
 * indicator, later and last the bottom one, and each hides the planner's loading view before the
 * load starts.
 */
package de.talnolor.ui.groupplanner;

class GroupPlannerScrollListener implements ConnectionScrollListener{
	
	
	
	final ConnectionGroupPlanner owner;
	
	
	
	GroupPlannerScrollListener(ConnectionGroupPlanner connectionGroupPlanner) {
		this.owner = connectionGroupPlanner;
	}



	@Override
	public void onEarlierClicked() {
		// The indicator is hidden again by ConnectionRequestCallback when the result or an error
		// arrives.
		owner.adapter.setTopLoadingVisible(true);
		owner.setLoadingVisible(false);
		owner.connectionProvider.loadEarlier();
	}

	@Override
	public void onLaterClicked() {
		owner.adapter.setBottomLoadingVisible(true);
		owner.setLoadingVisible(false);
		owner.connectionProvider.loadLater();
		
	}

	@Override
	public void onFirstClicked() {
		owner.adapter.setTopLoadingVisible(true);
		owner.setLoadingVisible(false);
		owner.connectionProvider.loadFirst();
	}

	@Override
	public void onLastClicked() {
		owner.adapter.setBottomLoadingVisible(true);
		owner.setLoadingVisible(false);
		owner.connectionProvider.loadLast();
	}

}
