/*
 * Fills a journey details screen's header on the UI thread with the product icon, the line text
 * and the text's spoken description.
 */
package de.talnolor.ui.editors;

import de.talnolor.description.TextDescriptions;
import de.talnolor.app.AppConfig;
import de.talnolor.util.ProductIcons;

class JourneyHeaderUpdateTask implements Runnable {
    final JourneyDetailsScreen screen;

    JourneyHeaderUpdateTask(JourneyDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Does nothing unless the screen is resumed and has a journey; both checks happen when the
        // task runs on the UI thread, not when it was posted.
        if (!screen.isMarkedResumed()) {
            return;
        }

        if (screen.journey == null) {
            return;
        }

        ProductIcons ilod = new ProductIcons(screen.getAppContext(), screen.journey);
        // Config chooses between the large and the normal product icon, with normal as the
        // default.
        screen.productIconView.setImageDrawable(AppConfig.getInstance().getBoolean("JOURNEY_DETAILS_USE_LARGE_PROD_ICONS", false) ? ilod
                .getLargeIcon() : ilod.getIcon());
        screen.lineNameView.setText(screen.buildDetailsText(screen.talnolorContext,
                screen.journey));

        screen.lineNameView.setContentDescription(TextDescriptions.describeDirectionStart(screen.talnolorContext.getContext(), screen.journey));
    }
}
