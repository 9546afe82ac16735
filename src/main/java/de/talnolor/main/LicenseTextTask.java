/*
 * Shows the license text in an HTML message dialog titled with haf_info_legal, built the same way
 * as InfoLegalTask. MainMenuActions.showInfoPage attaches it to the configured license link of the
 * info web page.
 */
package de.talnolor.main;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.HtmlMessageDialog;

class LicenseTextTask implements Runnable {
    final MainMenuActions actions;
    final String legal;

    LicenseTextTask(MainMenuActions actions, String legal) {
        this.actions = actions;
        this.legal = legal;

    }

    @Override
    public void run() {
        HtmlMessageDialog dialog = new HtmlMessageDialog(actions.application, actions.application.getContext().getResources().getString(R.string.haf_info_legal), legal, new NavigationCommandListener(actions.application, actions.application.getTalnolorApp().getScreen(true), null, 9), 0);

        actions.application.getTalnolorApp().showDialog(dialog);
    }
}
