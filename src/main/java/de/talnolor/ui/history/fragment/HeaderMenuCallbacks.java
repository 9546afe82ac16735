/*
 * Adds the history screen's two header commands and routes their selection. Both commands are
 * registered with the fragment at construction, and onCommand matches them by identity, passing
 * every other command to StartupScreenHandler.
 */
package de.talnolor.ui.history.fragment;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

class HeaderMenuCallbacks extends StartupScreenHandler {
    final HistoryFragment fragment;
    /**
     * Created with an empty title, TYPE_ABORT and 1; selecting it navigates with a null target and
     * code 9.
     */
    private ActionCommand favoritesItem = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
    private ActionCommand deleteItem = null;

    public HeaderMenuCallbacks(HistoryFragment fragment) {
        super(fragment.app, fragment);
        this.fragment = fragment;
        fragment.addCommand(favoritesItem);
        // The delete command's title is read from resources, so it is built in the constructor
        // once the fragment's app is available.
        deleteItem = new ActionCommand(fragment.app.getContext().getString(R.string.haf_delete_history), ActionCommand.TYPE_BACK, 4);
        fragment.addCommand(deleteItem);
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment src) {
        if (cmd == favoritesItem) {
            fragment.app.getTalnolorApp().navigateTo(null, fragment, 9);
        } else if (cmd == deleteItem) {
            // Delete opens the same confirmation dialog as the toolbar delete button.
            fragment.attachToDialog();
        } else {
            super.onCommand(cmd, src);
        }
    }
}
