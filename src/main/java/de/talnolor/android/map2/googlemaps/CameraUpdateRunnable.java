package de.talnolor.android.map2.googlemaps;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;

/**
 * When the controller cannot animate and no animation is asked for, the update goes directly
 * through map.moveCamera(update). Otherwise it is animated with the controller as callback and
 * kept as pendingCameraUpdate.
 */
class CameraUpdateRunnable implements Runnable
{
    final GoogleMapController controller;
    final boolean animate;
    final CameraUpdate update;
    final GoogleMap map;

    CameraUpdateRunnable(GoogleMapController controller,
            boolean animate, CameraUpdate update,
            GoogleMap map)
    {
        this.controller = controller;
        this.animate = animate;
        this.update = update;
        this.map = map;
    }

    @Override
    public void run()
    {
        if (!controller.canAnimate() && !animate)
        {
            map.moveCamera(update);
        }
        else
        {
            controller.pendingCameraUpdate = update;
            map.animateCamera(update, controller);
        }
    }
}
