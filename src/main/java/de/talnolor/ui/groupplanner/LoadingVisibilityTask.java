package de.talnolor.ui.groupplanner;

/**
 * Posted to the UI thread by setLoadingVisible: shows or hides the scroll buttons of the group.
 */
class LoadingVisibilityTask implements Runnable {

	final ConnectionGroupPlanner owner;
	final boolean visible;

	LoadingVisibilityTask(ConnectionGroupPlanner owner, boolean visible) {
		this.owner = owner;
		this.visible = visible;
	}

	@Override
	public void run() {
		owner.adapter.setScrollButtonsVisible(visible);
	}
}
