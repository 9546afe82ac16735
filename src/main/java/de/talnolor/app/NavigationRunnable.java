package de.talnolor.app;

import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.NullViewFragment;
import de.talnolor.util.AndroidUtils;

class NavigationRunnable implements Runnable {
    final TalnolorBaseApp app;
    final String pageName;
    final TalnolorFragment page;
    final TalnolorFragment previousPage;
    final int flags;
    final boolean replace;

    NavigationRunnable(TalnolorBaseApp app, String pageName, TalnolorFragment page, TalnolorFragment previousPage, int flags, boolean replace) {
        super();
        this.app = app;
        this.pageName = pageName;
        this.page = page;
        this.previousPage = previousPage;
        this.flags = flags;
        this.replace = replace;
    }

    @Override
    public void run() {
        // A null pageName keeps navigation within the current stack.
        String navName = pageName == null ? app.currentStackName : pageName;
        if (page == null) {
            if (AndroidUtils.debugEnabled) {
                // In debug mode a dialog page is left by showing the top fragment, falling back to
                // the last shown fragment, then the map.
                if (app.currentFragment != null && (app.currentFragment instanceof NullViewFragment || app.currentFragment.getShowsDialog())) {
                    TalnolorFragment fragment = app.getTopFragment(true);

                    if (fragment == null) {
                        if (app.lastShownFragment != null) {
                            fragment = app.lastShownFragment;
                        } else {
                            fragment = app.mapFragment;
                        }
                    }
                    app.showStack(fragment, null, 12);
                    return;
                } else if (app.getCurrentStackName().equals("livemap") && app.stacksByName.get(app.getCurrentStackName()).empty()) {
                    app.pushStack(app.mapFragment, null, "livemap", 12);
                    return;
                }
            }
            // auto leave stack as long as we have a stack to leave
            if (!app.getMainStackName().equals(app.getCurrentStackName())) {
                app.showStackByName(app.getMainStackName());
            } else {
                // if we stuck on root, exit session (this will allow to quit via back)
                app.onQuitRequested();
            }
            return;
        } else {
            // set new detailFragment to null, the new page may want to set it to a new value
            app.detailFragment = null;
            // The fragment is shown even when the stack is not switched; only the bookkeeping
            // below depends on replace or a same-stack target.
            int transition = app.showFragmentWithId(page, previousPage, navName, flags);
            if (replace || app.currentStackName.equals(navName)) {
                // forge new transition: might be new level or just a page replace
                if (!app.currentStackName.equals(navName)) {
                    // The 0x10000 bit is added only on a stack change, e.g. transition 12 becomes
                    // 0x1000C.
                    transition |= 0x10000;
                }
                // The old name is kept so openStackWithArg receives both the previous and the new
                // stack name.
                String previousName = app.currentStackName;
                app.currentStackName = navName;

                app.openStackWithArg(previousName, app.currentStackName);
                // include transition-type into stack
                app.showFragmentAt(page, transition);
            }
        }
    }
}
