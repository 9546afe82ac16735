/*
 * Finishes an empty or cancelled page load as posted by SearchResultListener.onEmpty and
 * onCanceled. It refreshes the adapter, announces the loaded list, clears all loading flags and
 * calls onDataLoaded.
 */
package de.talnolor.ui.planner.connection;

import android.os.Build;

import de.talnolor.android.vvw.R;
import de.talnolor.util.AndroidUtils;

class ResultsLoadedRunnable implements Runnable {
    final SearchResultListener listener;
    ResultsLoadedRunnable(SearchResultListener listener) { this.listener = listener; }
    public void run() {
        listener.planner.adapter.refresh();
        // announceForAccessibility exists only from Android API 16 (Jelly Bean), hence the version
        // check.
        if (listener.planner.connectionList != null && AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            listener.planner.connectionList.announceForAccessibility(listener.planner.talnolorContext
                    .getContext().getString(R.string.haf_descr_conn_loaded));
        }

        listener.planner.setLoadingState(false, false, false);
        listener.planner.onDataLoaded();
    }
}
