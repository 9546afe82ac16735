/*
 * Shows or hides the compass as the map camera changes. When the compass is shown, or is
 * auto-shown with a view present, a north-up flat view hides it, and any bearing or tilt shows it
 * rotated against the bearing.
 */
package de.talnolor.maps.view;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.maps.layer.LayerParams;
import de.talnolor.maps.listener.MapListenerAdapter;

class ViewportChangeListener extends MapListenerAdapter {

    final DefaultMapContent content;


    ViewportChangeListener(DefaultMapContent content) {
        this.content = content;
    }

    @Override
    public void onPlanEvent(@NonNull LayerParams params) {
        super.onPlanEvent(params);

        if ((content.compassController.isCompassShown() || (content.compassController.isCompassAutoShown() && content.compassView != null))) {
            if (params.getBearing() == 0 && params.getTilt() == 0) {
                content.compassView.setVisibility(View.GONE);
            } else {
                content.compassView.setVisibility(View.VISIBLE);
                // Negating the bearing turns the compass opposite to the map; e.g. bearing 30
                // gives orientation -30.
                content.compassView.setOrientation(-params.getBearing());
            }
        }
    }
}
