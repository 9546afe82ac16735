/*
 * Rebuilds the expand view's rows; showViews posts it to the main looper after storing the new
 * list.
 */
package de.talnolor.ui.groupplanner;

class RefreshExpandViewTask implements Runnable {
	
	
	final ConnectionGroupPlanner owner;
	
	
	
	RefreshExpandViewTask(ConnectionGroupPlanner connectionGroupPlanner) {
		this.owner = connectionGroupPlanner;
	}



	@Override
	public void run() {
		owner.expandView.rebuildViews();
	}

}
