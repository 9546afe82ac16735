/*
 * Brings the navigation widgets in line with the current stack: whichever of drawer, spinner and
 * list adapter exist select its name.
 */
package de.talnolor.app;

class TitleUpdater implements Runnable {
    final TalnolorBaseApp app;

    TitleUpdater(TalnolorBaseApp app) {
        super();
        this.app = app;
    }

    @Override
    public void run() {
        if (app.navigationDrawer != null) {
            // The drawer shows the page title only when NAV_VIEW_TITLE_IN_AB is true and a
            // non-dialog page is current; otherwise its title is cleared.
            if (app.getCurrentFragment() == null || app.getCurrentFragment().getShowsDialog() || !app.getConfig().getBoolean("NAV_VIEW_TITLE_IN_AB", false)) {
                app.navigationDrawer.setTitle(null);
            } else {
                app.navigationDrawer.setTitle(app.getCurrentFragment().getTitle2());
            }
            app.navigationDrawer.selectItem(app.getCurrentStackName());
        }
        if (app.navigationSpinner != null) {
            app.navigationSpinner.selectTab(app.getCurrentStackName());
        }
        if (app.navigationListAdapter != null) {
            app.navigationListAdapter.selectItem(app.getCurrentStackName());
        }
    }
}
