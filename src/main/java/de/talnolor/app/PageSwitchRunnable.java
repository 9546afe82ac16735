/*
 * Carries out a page switch on the UI thread: the outgoing page loses the keyboard and, if a
 * dialog page, its dialog; the incoming page appears as its own dialog, a DialogFragment or main
 * content; then currentFragment, menu, drawer and main view follow.
 */
package de.talnolor.app;

import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.NullViewFragment;
import de.talnolor.util.AndroidUtils;

class PageSwitchRunnable implements Runnable {
    final PageShowTask task;

    PageSwitchRunnable(PageShowTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        // Re-showing the current page is skipped only after content is initialized, so the very
        // first show still runs.
        if (task.page == task.app.currentFragment && task.app.contentInitialized) {
            return;
        }

        // hide the soft keyboard of the current page
        if (task.app.currentFragment != null && task.app.currentFragment.getContentView() != null) {
            InputMethodManager imm = (InputMethodManager) task.app.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(task.app.currentFragment.getContentView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        //close options menu when opening new pages
        task.app.closeOptionsMenu();
        //Remove dialog on pause
        if (task.app.currentFragment != null && (task.app.currentFragment instanceof NullViewFragment || task.app.currentFragment.getShowsDialog())) {
            // Either kind of dialog page has its showing dialog dismissed, and markPaused runs
            // whether or not one was showing.
            if (task.app.currentFragment instanceof NullViewFragment && task.app.currentFragment.getDialog() != null && task.app.currentFragment.getDialog().isShowing()) {
                task.app.currentFragment.getDialog().dismiss();
            } else if (task.app.currentFragment.getDialog() != null && task.app.currentFragment.getDialog().isShowing()) {
                task.app.currentFragment.getDialog().dismiss();
            }
            task.app.currentFragment.markPaused();
        }
        if (task.page != null) {
            if (task.page instanceof NullViewFragment) {
                // When there is an outgoing page, a NullViewFragment reuses its layout id before
                // its dialog is shown.
                if (task.app.currentFragment != null) {
                    task.page.setLayoutId(task.app.currentFragment.getLayoutId());
                }
                task.page.getDialog().show();
                task.page.markResumed();
            } else if (task.asDialog) {
                task.page.show(task.app.getSupportFragmentManager(), task.page.getTitle2());
            } else {
                if (AndroidUtils.debugEnabled) {
                    // Toggles when info-stack status and fullscreen disagree: an info stack with
                    // the map not fullscreen, or another stack with it fullscreen.
                    if (task.app.isInfoStack(task.app.currentStackName) && !task.app.fullscreenMap || !task.app.isInfoStack(task.app.currentStackName) && task.app.fullscreenMap) {
                        task.app.toggleFullscreenMap();
                    }
                    task.app.refreshColumns(task.transition);
                    task.app.suppressMapReattach = task.app.fullscreenMap;
                } else {
                    task.app.showMainFragment(task.page);
                }
                // announceForAccessibility was added in API 16, hence the version check.
                if (AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
                    task.app.contentFrame.announceForAccessibility(task.page.getDialogTitle());
                }
            }
        }
        // Assigned even when page is null, so a task without a page leaves no current page.
        task.app.currentFragment = task.page;
        task.app.supportInvalidateOptionsMenu();

        // An enabled drawer is synced and enabled; a disabled one is closed and disabled; without
        // a drawer instance neither happens.
        if (task.app.navigationDrawerEnabled && task.app.navigationDrawer != null) {
            task.app.navigationDrawer.syncDrawer();
            task.app.navigationDrawer.enable();
            task.app.updateHomeButton();
        } else if (!task.app.navigationDrawerEnabled && task.app.navigationDrawer != null) {
            task.app.navigationDrawer.closeDrawer();
            task.app.navigationDrawer.disable();
        }
        task.app.refreshMainView();
    }
}
