/*
 * Before the view exists, only the last callback is kept here, while Google Maps runs each
 * callback given.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Google Maps' SupportMapFragment: a fragment showing a stand-in MapView;
 * getMapAsync(callback) hands the map to the callback once the view exists.
 */
public class SupportMapFragment extends Fragment {
    private MapView mapView;
    private OnMapReadyCallback pendingCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(getActivity(), new GoogleMapOptions());
        if (pendingCallback != null) {
            getMapAsync(pendingCallback);
            pendingCallback = null;
        }
        return mapView;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (mapView == null) {
            pendingCallback = callback;
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mapView.getMap());
            }
        });
    }
}
