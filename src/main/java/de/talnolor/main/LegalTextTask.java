package de.talnolor.main;

import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ResourceStrings;

class LegalTextTask implements Runnable {
    final MainMenuActions actions;
    final String legal;

    LegalTextTask(MainMenuActions actions, String legal) {
        this.actions = actions;
        this.legal = legal;

    }

    @Override
    public void run() {
        HtmlMessageDialog dialog = new HtmlMessageDialog(actions.application, ResourceStrings.getString("LEGAL"), legal, new NavigationCommandListener(actions.application, actions.application.getTalnolorApp().getScreen(true), null, 9), 0);

        actions.application.getTalnolorApp().showDialog(dialog);
    }
}
