/*
 * Creates the ButtonDialog's ScrollView on the UI thread, and the ButtonDialog constructor waits
 * for it before adding content.
 */
package de.talnolor.android.dialogs;

import android.widget.ScrollView;

class ScrollViewInitializer implements Runnable {
    final ButtonDialog owner;

    ScrollViewInitializer(ButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scrollView = new ScrollView(owner.talnolorContext.getTalnolorApp());
    }
}
