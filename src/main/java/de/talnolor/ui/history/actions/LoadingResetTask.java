/*
 * Clears the loading indicator on the row held by its RelationLoadCallback.
 */
package de.talnolor.ui.history.actions;

class LoadingResetTask implements Runnable {
    final RelationLoadCallback owner;
    
    LoadingResetTask(RelationLoadCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.view.setLoading(false);
    }
}
