/*
 * Applies the header's icon to its icon view when run, showing it with its drawable and content
 * description if the header has one, and otherwise setting it to GONE so the empty slot takes no
 * layout space.
 */
package de.talnolor.ui.view;

import android.view.View;

class ConnectionHeaderIconTask implements Runnable {

    final ConnectionHeaderView headerView;

    ConnectionHeaderIconTask(ConnectionHeaderView connectionHeaderView) {
        headerView = connectionHeaderView;
    }

    @Override
    public void run() {
        if (headerView.hasIcon()) {
            headerView.iconView.setVisibility(View.VISIBLE);
            headerView.iconView.setImageDrawable(headerView.getIcon());
            headerView.iconView.setContentDescription(headerView.getIconDescription());
        } else {
            headerView.iconView.setVisibility(View.GONE);
        }
    }
}
