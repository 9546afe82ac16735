/*
 * Forwards a toolbar navigation click to the host fragment's back handling; ToolbarBuilder uses it
 * for fragment toolbars.
 */
package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.framework.TalnolorFragment;

class BackClickListener implements View.OnClickListener {
	private TalnolorFragment host;

	public BackClickListener(TalnolorFragment fragmentHost) {
		this.host = fragmentHost;
	}
	@Override
	public void onClick(View v) {
		host.handleBack();
	}
}
