/*
 * Forwards clicks on TakeMeThereItemView children to the view's selection listener, passing the
 * item's location and key. Clicks on other views, or clicks while no listener is set, are ignored.
 */
package de.talnolor.ui.view;

import android.view.View;

class TakeMeThereClickListener implements View.OnClickListener {

    final TakeMeThereView takeMeThereView;

    /**
     * Initialisiert diese Listener-Klasse.
     *
     * @param aTakeMeThereView TakeMeThereView, auf welches dieser Listener angewendet wird
     */
    TakeMeThereClickListener(TakeMeThereView aTakeMeThereView) {
        takeMeThereView = aTakeMeThereView;
    }

    @Override
    public void onClick(View v) {
        if ((v instanceof TakeMeThereItemView) && takeMeThereView.listener != null) {
            takeMeThereView.listener.onMessageClick(v, ((TakeMeThereItemView) v).getItem().getLocation(), ((TakeMeThereItemView) v).getItem().getKey());
        }
    }

}
