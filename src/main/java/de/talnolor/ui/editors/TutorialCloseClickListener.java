/*
 * Dismisses the tutorial dialog when its close text is clicked; TutorialDialog creates and
 * attaches this listener.
 */
package de.talnolor.ui.editors;

import android.view.View;

class TutorialCloseClickListener implements View.OnClickListener {
    final TutorialDialog tutorial;

    TutorialCloseClickListener(TutorialDialog tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onClick(View v) {
        tutorial.dismiss();
    }
}
