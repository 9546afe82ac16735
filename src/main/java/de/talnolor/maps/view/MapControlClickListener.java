/*
 * On a tap, resets the map orientation through the compass controller of the given
 * DefaultMapContent.
 */
package de.talnolor.maps.view;

import android.view.View;

class MapControlClickListener implements View.OnClickListener {

    final DefaultMapContent content;

    MapControlClickListener(DefaultMapContent defaultMapContent) {
        this.content = defaultMapContent;
    }

    @Override
    public void onClick(View v) {
        content.compassController.resetOrientation();
    }
}
