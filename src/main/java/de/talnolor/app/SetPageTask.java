/*
 * Runnable that makes the given page the app's detail fragment and shows it through
 * showFragmentAsync with -1 and true.
 */
package de.talnolor.app;

import de.talnolor.framework.NullViewFragment;

class SetPageTask implements Runnable
{
    final TalnolorBaseApp app;
    final NullViewFragment page;

    SetPageTask(TalnolorBaseApp app, NullViewFragment page)
    {
        this.app = app;
        this.page = page;
    }

    @Override
    public void run()
    {
        app.detailFragment = page;
        app.showFragmentAsync(page, -1, true);
    }
}
