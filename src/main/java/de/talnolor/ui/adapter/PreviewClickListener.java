/*
 * Forwards a click on a preview page to the adapter's selection listener, passing that page's
 * position, connection, leg index, section index and first-page flag. Does nothing when no
 * listener is set.
 */
package de.talnolor.ui.adapter;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final NavigationPreviewFragment fragment;

    PreviewClickListener(NavigationPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.adapter.selectionListener !=null) {
            fragment.adapter.selectionListener.onItemAction(fragment.position, fragment.connections, fragment.connectionIndex, fragment.stopIndex, fragment.firstPage);
        }
    }
}
