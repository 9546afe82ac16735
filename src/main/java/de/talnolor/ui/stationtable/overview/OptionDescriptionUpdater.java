/*
 * Refreshes the text that sums up the current request options and decides where it appears. In
 * complex-button mode the summary goes into the options button and the separate description view
 * is hidden. Otherwise the description view gets the text, and the optional toggle mirrors whether
 * the provider has anything to show.
 */
package de.talnolor.ui.stationtable.overview;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.util.DirectionDescriptionProvider;

class OptionDescriptionUpdater implements Runnable {
    final StationTableRequestScreen owner;

    OptionDescriptionUpdater(StationTableRequestScreen caller) {
        owner = caller;
    }

    @Override
    public void run() {
        final DirectionDescriptionProvider provider = new DirectionDescriptionProvider(owner.getAppContext(), owner.request);

        if (AppConfig.getInstance2().getBoolean("REQUEST_OPTION_BUTTON_AS_COMPLEX", false)) {
            CharSequence text = OptionDescriptionView.getDescriptionText(provider,
                    owner.getAppContext().getResources());
            owner.optionsComplex.setSummaryText(text);
            owner.optionsDescription.setVisibility(View.GONE);
        } else {
            final int visibility = OptionDescriptionView.getDescriptionVisibility(provider);
            owner.optionsDescription.setDescriptionText(OptionDescriptionView.getDescriptionText(
                    provider, owner.getAppContext().getResources()));

            // The description view may become visible only when configuration asks for it or the
            // app is direction-only. Otherwise it stays hidden even if the provider has text.
            if (AppConfig.getInstance2().isRequestOptionDescriptionShown() || AppConfig.getInstance2().isDirectionOnly()) {

                owner.optionsDescription.setVisibility(visibility);
            } else {
                owner.optionsDescription.setVisibility(View.GONE);
            }

            // optionsToggle can be null. When it exists, it is checked exactly when the provider
            // reports VISIBLE, whatever visibility the description view itself ended up with.
            if (owner.optionsToggle != null) {
                if (visibility == View.VISIBLE) {
                    owner.optionsToggle.setChecked(true);
                } else {
                    owner.optionsToggle.setChecked(false);
                }
            }
        }

    }
}
