/*
 * Callback applied to each quick selection listener, passing on the id of the changed setting. The
 * id is fixed at creation, so one notifier serves one change.
 */
package de.talnolor.maps.hint;

import de.talnolor.util.Callback;

class QuickSelectionNotifier implements Callback<QuickSelectionListener> {

	private final String id;
	final QuickSelectionManager owner;
	
	QuickSelectionNotifier(QuickSelectionManager owner, String id){
		this.owner = owner;
		this.id = id;
	}
	
	@Override
	public void accept(QuickSelectionListener listener) {
		listener.onQuickSelectionChanged(id);
	}
	
}
