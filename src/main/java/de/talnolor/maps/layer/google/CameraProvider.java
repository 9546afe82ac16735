/*
 * Contract for objects that turn map config and view size into a Google Maps camera update, plus
 * an enabled flag and a callback mode.
 */
package de.talnolor.maps.layer.google;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdate;

import de.talnolor.maps.MapCallback;
import de.talnolor.maps.hint.MapConfig;

public interface CameraProvider {
   CameraUpdate createCameraUpdate(Context context, MapConfig mapConfig, int width, int height);

   boolean isEnabled();

   MapCallback getMode();
}
