/*
 * Adds an abort command to the widget settings fragment and, when that command fires, tells the
 * screen's callback that the user is done.
 */
package de.talnolor.android;

import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.TalnolorFragment;

class WidgetScreenObserver implements ActionListener {
    final WidgetSettingsScreen screen;
    private ActionCommand widgetPage;

    public WidgetScreenObserver(WidgetSettingsScreen widgetSettingsScreen, TalnolorFragment fragment) {
        screen = widgetSettingsScreen;
        widgetPage = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
        fragment.addCommand(widgetPage);
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment fragment) {
        // Commands are compared by identity, so only the command created here triggers onDone and
        // all others are ignored.
        if (command == widgetPage) {
            screen.listener.onDone();
        }
    }
}
