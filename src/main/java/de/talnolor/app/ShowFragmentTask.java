/*
 * Runnable that marks the fragment to show as a dialog and not be retained across configuration
 * changes, then makes it the detail fragment and shows it through showFragmentAsync with -1 and
 * true.
 */
package de.talnolor.app;

import de.talnolor.framework.TalnolorFragment;

class ShowFragmentTask implements Runnable
{
    final TalnolorBaseApp app;
    final TalnolorFragment fragment;

    ShowFragmentTask(TalnolorBaseApp app, TalnolorFragment fragment)
    {
        this.app = app;
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.setShowsDialog(true);
        fragment.setRetainInstance(false);
        app.detailFragment = fragment;
        app.showFragmentAsync(fragment, -1, true);
    }
}
