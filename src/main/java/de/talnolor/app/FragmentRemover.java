/*
 * When called back, removes the fragments of the hidden leading columns in one transaction,
 * executes it at once, then refreshes the scroll view and options menu.
 */
package de.talnolor.app;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import de.talnolor.android.Callback;

class FragmentRemover implements Callback {
    final TalnolorBaseApp app;

    FragmentRemover(TalnolorBaseApp app) {
        super();
        this.app = app;
    }

    @Override
    public void onComplete() {
        FragmentManager fm = app.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.disallowAddToBackStack();
        // With 5 columns and 2 visible this is 2, the last hidden index; a negative value means no
        // column is hidden.
        int untilFrom0 = app.contentContainer.getChildCount() - app.visibleStackCount - 1;
        if (untilFrom0 >= 0) {
            app.removeFragmentsAt(untilFrom0 + 65536, ft);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        app.contentScrollView.refresh();
        app.supportInvalidateOptionsMenu();
    }
}
