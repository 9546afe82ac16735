/*
 * Holds the parameters of one child move in a CustomListView. When run, it posts a
 * ChildMoveRunnable to a Handler on the main looper, so the move always happens on the UI thread,
 * whatever thread runs this request.
 */
package de.talnolor.ui.view;

import android.os.Handler;
import android.os.Looper;

class ChildMoveRequest implements Runnable {
    final CustomListView listView;
    final int fromIndex;
    final int toIndex;
    final int columnCount;
    final int firstPosition;
    final int lastPosition;

    ChildMoveRequest(CustomListView listView, int fromIndex, int toIndex, int columnCount, int firstPosition, int lastPosition) {
        this.listView = listView;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.columnCount = columnCount;
        this.firstPosition = firstPosition;
        this.lastPosition = lastPosition;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new ChildMoveRunnable(this));
    }
}
