/*
 * Network loader that searches with TalnolorRemoteLoader and scrolls with KernelScrollTask.
 */
package de.talnolor.data.h.search;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.Connection;

/**
 * Searches through TalnolorRemoteLoader and scrolls through KernelScrollTask. Single-connection
 * refresh, loadFirst and loadLast throw UnsupportedOperationException, so onUpdate with a refresh
 * key throws as well.
 */
class KernelConnectionLoader extends AbstractConnectionLoader {

    public KernelConnectionLoader(Context context, ConnectionRequest provider) {
        super(context, provider);
    }

    @NonNull
    @Override
    protected IndoorSearchTask createSearchTask() {
        return new TalnolorRemoteLoader(this);
    }

    @NonNull
    @Override
    protected ScrollTask createScrollTask(boolean forward) {
        // The direction is passed through unchanged; KernelScrollTask sends 1 for forward and 2
        // for backward.
        return new KernelScrollTask(this, forward);
    }

    @Override
    protected void refreshConnection(Connection inCon) {
        // startFrom calls this for any connection with a non-empty refresh key, after tryLoad has
        // succeeded.
        throw new UnsupportedOperationException("Refresh not implemented.");
    }

    @Override
    public void searchFirst() {
        throw new UnsupportedOperationException("Search first connection not implemented.");
    }

    @Override
    public void searchLast() {
        throw new UnsupportedOperationException("Search last connection not implemented.");
    }

}
