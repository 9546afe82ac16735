/*
 * Sets the first camera view of the route animation. It centres on the first route point, tilts to
 * 90, faces along the first segment and zooms for the distance to the first stop. The animator is
 * the callback, so its onFinish starts stepping along the route.
 */
package de.talnolor.android.map2.googlemaps;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

class InitialCameraTask implements Runnable
{
    final RouteAnimator animator;

    InitialCameraTask(RouteAnimator animator)
    {
        this.animator = animator;
    }

    @Override
    public void run()
    {
        float[] distance = animator.computeDistance(animator.points[0],
                animator.points[1]);
        // Index 1 of the distanceBetween result is the initial bearing in degrees, and it orients
        // the camera along the first segment.
        float bearing = distance.length >= 2
                ? distance[1]
                : 0;
        animator.map
                .animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(
                                new LatLng(
                                        ((double) animator.points[0].getX()) / 1E6,
                                        ((double) animator.points[0].getY()) / 1E6),
                                animator.zoomForDistance(animator.distanceToStop(0)),
                                90,
                                bearing)),
                        animator);
    }
}
