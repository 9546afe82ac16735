/*
 * Supplies the action commands for the location edit screen and routes them back to it. The
 * constructor always adds an abort command and creates delete and save commands, which
 * refreshItems adds or removes as the screen's state allows. onCommand compares by identity, so
 * only these three command objects trigger anything.
 */
package de.talnolor.ui.editors;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.TalnolorFragment;

class TakeMeThereActions implements ActionListener {
    private ActionCommand deleteItem;
    private ActionCommand saveItem;
    private ActionCommand spacerItem;
    final TakeMeThereEditScreen screen;

    public TakeMeThereActions(TakeMeThereEditScreen screen) {
        this.screen = screen;
        // Abort-type command with an empty label. It stays registered and leads to handleCancel,
        // which asks before discarding an edit that could be saved.
        spacerItem = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
        screen.addCommand(spacerItem);
        deleteItem = new ActionCommand(screen.getAppContext().getString(R.string.haf_takemethere_delete_item),
                ActionCommand.TYPE_ITEM, 1);
        saveItem = new ActionCommand(screen.getAppContext().getString(R.string.haf_takemethere_save_item),
                ActionCommand.TYPE_ITEM, 1);
        // Runs inside the edit screen's constructor, before its views exist, so deleteButton and
        // saveButton are still null at this point.
        refreshItems();
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment screen) {
        if (cmd == spacerItem)
            this.screen.handleCancel();
        else if (cmd == deleteItem)
            this.screen.deleteAndClose();
        else if (cmd == saveItem)
            this.screen.saveItem();
    }

    /**
     * A menu command appears only when its action is allowed and the layout has no matching
     * button; for example, when a save button is present, saveItem is removed even if canSave is
     * true.
     */
    public void refreshItems() {
        // visibility depends on UI
        if (screen.canDelete() && screen.deleteButton == null)
            screen.addCommand(deleteItem);
        else
            screen.removeCommand(deleteItem);
        if (screen.canSave() && screen.saveButton == null)
            screen.addCommand(saveItem);
        else
            screen.removeCommand(saveItem);
    }
}
