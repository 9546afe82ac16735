/*
 * Rebuilds the options summary from the live request on the UI thread. With
 * REQUEST_OPTION_BUTTON_AS_COMPLEX the text goes into the complex button and the description view
 * is hidden. Otherwise the description view shows the text only if isRequestOptionDescriptionShown
 * returns true, and the toggle's checked state follows the visibility that the builder reports.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.util.OptionsSummaryBuilder;

class UpdateOptionSummaryRunnable implements Runnable {
    final ConnectionRequestFragment screen;

    UpdateOptionSummaryRunnable(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        final OptionsSummaryBuilder builder = new OptionsSummaryBuilder(screen.context, screen.connectionRequest);

        if (AppConfig.getInstance2().getBoolean("REQUEST_OPTION_BUTTON_AS_COMPLEX", false)) {
            CharSequence optionsText = OptionDescriptionView.getDescriptionText(builder, screen.talnolorContext.getContext().getResources());

            screen.optionsComplex.setSummaryText(optionsText);

            screen.optionsDescription.setVisibility(View.GONE);
        } else {
            int vis = OptionDescriptionView.getDescriptionVisibility(builder);

            if (AppConfig.getInstance2().isRequestOptionDescriptionShown()) {
                CharSequence options = OptionDescriptionView.getDescriptionText(builder, screen.talnolorContext.getContext().getResources());

                screen.optionsDescription.setDescriptionText(options);

                screen.optionsDescription.setVisibility(vis);
            } else {
                screen.optionsDescription.setVisibility(View.GONE);
            }

            // For example, a reported VISIBLE checks the toggle, and GONE or INVISIBLE unchecks
            // it, even when the description itself is hidden by config.
            if (screen.optionsToggle != null && vis == View.VISIBLE) {
                screen.optionsToggle.setChecked(true);
            } else if (screen.optionsToggle != null) {
                screen.optionsToggle.setChecked(false);
            }
        }
    }
}
