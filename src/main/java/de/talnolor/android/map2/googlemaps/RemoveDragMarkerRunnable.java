/*
 * Removes the controller's current drag marker from the map if one exists and then clears the
 * field, so a null field means no marker is shown.
 */
package de.talnolor.android.map2.googlemaps;

class RemoveDragMarkerRunnable implements Runnable
{
    final GoogleMapController controller;

    RemoveDragMarkerRunnable(GoogleMapController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        if (controller.dragMarker != null)
        {
            controller.dragMarker.remove();
        }
        controller.dragMarker = null;
    }
}
