/*
 * Command handler of the location list screen that adds a back action when it is constructed. The
 * back action cancels any running loader and shows the parent screen; every other command goes to
 * the inherited handler.
 */
package de.talnolor.ui.editors;

import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

class ListScreenController extends StartupScreenHandler {
    final LocationListScreen owner;
    /**
     * Back action item
     */
    private ActionCommand actionItem;

    public ListScreenController(LocationListScreen source) {
        super(source.talnolorContext, source);

        owner = source;
        // onCommand compares by identity, so it depends on this single instance.
        actionItem = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
        owner.addCommand(actionItem);
    }

    @Override
    public void onCommand(ActionCommand item, TalnolorFragment source) {
        if (item == actionItem) {
            if (owner.loader != null) {
                owner.loader.cancel();
            }

            // Return to the parent screen.
            owner.talnolorContext.getTalnolorApp().showScreen(owner.parentScreen, owner, 9);
        } else {
            super.onCommand(item, source);
        }
    }
}
