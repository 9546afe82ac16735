/*
 * Moves a block of child views in a CustomListView from one index to another and then rebinds item
 * click handlers. On SDK 11 and later a LayoutTransition is installed while the views are moved
 * and cleared afterwards.
 */
package de.talnolor.ui.view;

import android.animation.LayoutTransition;
import android.view.View;

import de.talnolor.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

class ChildMoveRunnable implements Runnable {
    final ChildMoveRequest request;

    ChildMoveRunnable(ChildMoveRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        // When moving up (fromIndex greater than toIndex), the block starts after the target row,
        // at toIndex + columnCount; otherwise it starts at fromIndex. Example: fromIndex 6,
        // toIndex 2, columnCount 2 gives start 4 and count 4.
        int start = request.fromIndex > request.toIndex ? request.toIndex + request.columnCount : request.fromIndex;
        int count = Math.abs(request.fromIndex - request.toIndex);

        // When wrapContent is off and either position is the adapter's last item, a temporary
        // divider is appended at the end and removed again after the move.
        boolean removeDivider = !request.listView.wrapContent && (request.firstPosition == request.listView.adapter.getCount() - 1 || request.lastPosition == request.listView.adapter.getCount() - 1);

        if (removeDivider) {
            request.listView.addView(request.listView.createDivider());
        }

        // The views are collected before removeViews, because child indices shift once views are
        // removed.
        List<View> pos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            pos.add(request.listView.getChildAt(start + i));
        }


        if (AndroidUtils.getSdkVersion() >= 11) {
            LayoutTransition transition = new LayoutTransition();
            transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
            request.listView.setLayoutTransition(transition);
        }

        // The removed views are re-inserted in their old order. Moving down, they land at
        // fromIndex + columnCount + i; for example, fromIndex 2, toIndex 6, columnCount 2 removes
        // 2..5 and re-inserts them at 4..7.
        request.listView.removeViews(start, count);
        for (int i = 0; i < count; i++) {
            request.listView.addView(pos.get(i), request.fromIndex > request.toIndex ? request.toIndex + i : request.fromIndex + request.columnCount + i);
        }

        // Clearing the transition means later child changes are not animated.
        if (AndroidUtils.getSdkVersion() >= 11) {
            request.listView.setLayoutTransition(null);
        }

        if (removeDivider) {
            request.listView.removeViewAt(request.listView.getChildCount() - 1);
        }


        // Each adapter item i is taken to start at child columnCount * i, and its handler is
        // recreated so clicks report the new positions.
        for (int i = 0; i < request.listView.adapter.getCount(); i++) {
            request.listView.getChildAt(request.columnCount * i).setOnClickListener(new ItemClickHandler(request.listView, i));
        }
    }
}
