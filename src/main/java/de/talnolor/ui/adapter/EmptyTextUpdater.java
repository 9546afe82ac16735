package de.talnolor.ui.adapter;

import android.widget.TextView;

/**
 * Sets the captured text when run; setTitle runs it on the main thread.
 */
class EmptyTextUpdater implements Runnable {

	final ConnectionOverviewAdapter owner;
	final TextView textView;
	final CharSequence text;

	EmptyTextUpdater(ConnectionOverviewAdapter connectionOverviewAdapter, TextView emptyTextView, CharSequence textToSet) {
		this.owner = connectionOverviewAdapter;
		this.textView = emptyTextView;
		this.text = textToSet;
	}

	@Override
	public void run() {
		textView.setText(text);
	}

}
