/*
 * Runs on the UI thread after a text change and shows the clear icon only for non-empty text,
 * hiding it for empty or null text.
 */
package de.talnolor.android.dialogs;

import android.view.View;

class VisibilityUpdater implements Runnable {
    final TextInputElement owner;
    final CharSequence text;

    VisibilityUpdater(TextInputElement owner, CharSequence text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.clearButton.setVisibility(text != null && text.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
