/*
 * Opens the trip folder screen in response to a mode choice: a TabFragment with a "mine" tab and
 * an "others" tab, each a new TripFolderFragment, pushed on the "tripfolder" stack. onStateChanged
 * selects the tab matching showMine and loads folderKey into that tab after pushing. onNeutral
 * only opens the tabs, without selecting a tab or loading a folder.
 */
package de.talnolor.app;

import de.talnolor.framework.ModeChangeListener;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.TabFragment;
import de.talnolor.framework.TripFolderFragment;

class TripFolderListener implements ModeChangeListener
{
    final TalnolorBaseApp app;
    final String folderKey;

    TripFolderListener(TalnolorBaseApp app, String folderKey)
    {
        this.app = app;
        this.folderKey = folderKey;
    }

    @Override
    public void onStateChanged(boolean showMine, int flags)
    {
        TripFolderFragment screen1 = new TripFolderFragment(app, 1, null);
        TripFolderFragment screen2 = new TripFolderFragment(app, 2, null);
        TabFragment tabs = new TabFragment(app,
                new TripFolderFragment[]{screen1, screen2},
                new String[]{ResourceStrings.getString("TB_TITLE_MINE"), ResourceStrings.getString("TB_TITLE_OTHERS")});
        // true selects index 0, the "mine" tab, matching the order of the fragment and title
        // arrays.
        tabs.setCurrentTab(showMine ? 0 : 1);
        tabs.setTitle(ResourceStrings.getString("TB_TITLE"));
        app.pushStack(tabs, null, "tripfolder", 12);
        // The fragment loaded is the one behind the selected tab, and loading happens only after
        // the tabs are pushed.
        TripFolderFragment chosen = showMine ? screen1 : screen2;
        chosen.loadFolder(this.folderKey, showMine);
    }

    @Override
    public void onNeutral(int flags)
    {
        // New fragments are built on every call, so no state carries over between openings.
        TripFolderFragment screen1 = new TripFolderFragment(app, 1, null);
        TripFolderFragment screen2 = new TripFolderFragment(app, 2, null);
        TabFragment tabs = new TabFragment(app,
                new TripFolderFragment[]{screen1, screen2},
                new String[]{ResourceStrings.getString("TB_TITLE_MINE"), ResourceStrings.getString("TB_TITLE_OTHERS")});
        tabs.setTitle(ResourceStrings.getString("TB_TITLE"));
        app.pushStack(tabs, null, "tripfolder", 12);
    }
}
