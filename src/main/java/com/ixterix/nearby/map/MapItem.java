/*
 * Immutable cluster item that pairs a map position with a prebuilt marker bitmap and a URL.
 * ClusterManager groups items by getPosition, and MediaRenderer draws getBitmap.
 */
package com.ixterix.nearby.map;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MapItem implements ClusterItem {

    private final LatLng mPosition;
    private final Bitmap mBitmap;
    private final String mUrl;

    public MapItem(LatLng position, Bitmap bitmap, String url) {
        this.mPosition = position;
        this.mBitmap = bitmap;
        this.mUrl = url;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getUrl() {
        return mUrl;
    }

}
