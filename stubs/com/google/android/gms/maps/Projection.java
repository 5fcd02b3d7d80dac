// Stand-in for Google Play services' Projection: a fixed snapshot of what a 360 dp square view
// shows around the camera (256 dp span the world at zoom 0).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {

    private final VisibleRegion mVisibleRegion;

    Projection(CameraPosition camera) {
        // At zoom 2, half is 506 / 4 / 2 = 63.25 degrees on both axes; the real projection is
        // Mercator, not linear in latitude.
        double half = 360 * 360 / 256 / Math.pow(2, camera.zoom) / 2;
        mVisibleRegion = new VisibleRegion(new LatLngBounds(
                new LatLng(camera.target.latitude - half, camera.target.longitude - half),
                new LatLng(camera.target.latitude + half, camera.target.longitude + half)));
    }

    public VisibleRegion getVisibleRegion() {
        return mVisibleRegion;
    }
}
