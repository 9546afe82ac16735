/*
 * Handles the web view screen's back and refresh commands and passes every other command to the
 * main menu actions, whose menu items it also adds to the command screen. With a fixed url, back
 * reloads that url unless the view already shows it, and otherwise leaves for the return screen.
 * Without a url, back steps through the web view history and leaves once there is no page to go
 * back to.
 */
package de.talnolor.ui.editors;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.main.MainMenuActions;

class WebViewActionHandler implements ActionListener {
    final WebViewScreen screen;
    private ActionCommand backAction;
    private ActionCommand refreshAction;
    private MainMenuActions actionHandler;
    private TalnolorFragment returnScreen;

    /**
     * Initialize menu commands for the embedded web view screen
     * Other commands are passed on to the actionHandler.
     * @param screen the web view screen
     * @param commandScreen screen the commands are added to
     * @param returnScreen screen to return to when leaving the web view
     */
    public WebViewActionHandler(WebViewScreen screen, TalnolorFragment commandScreen, TalnolorFragment returnScreen) {
        this.screen = screen;
        backAction = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
        refreshAction = new ActionCommand(screen.context.getString(R.string.haf_refresh), ActionCommand.TYPE_REFRESH, 1);
        actionHandler = new MainMenuActions(screen.talnolorContext);
        actionHandler.addMenuItems(commandScreen);
        commandScreen.addCommand(backAction);
        commandScreen.addCommand(refreshAction);
        this.returnScreen = returnScreen;
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment caller) {
        if (command == backAction) {
            // screen.url is read on each command, so the current value decides between the two
            // back behaviours.
            if (screen.url != null) {
                navigateBack();
            } else {
                if (screen.webView.canGoBack()) {
                    screen.webView.goBack();
                } else {
                    screen.talnolorContext.getTalnolorApp().showView(returnScreen, returnScreen, 9);
                }
            }
        } else if (command == refreshAction) {
            screen.webView.reload();
        } else {
            actionHandler.onCommand(command);
        }
    }

    private void navigateBack() {
        // Example: after following a link away from the url, back reloads the url; back pressed
        // again on the url itself shows the return screen. The check is exact string equality, so
        // a url the view reports in another form does not match.
        if (screen.url != null && !screen.url.equals(screen.webView.getUrl())) {
            screen.webView.loadUrl(screen.url);
        } else {
            screen.talnolorContext.getTalnolorApp().showView(returnScreen, returnScreen, 9);
        }
    }
}
