// Stand-in for Google Play services' Marker: one marker of the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> mMap;
    private LatLng mPosition;

    public Marker(List<Marker> map, MarkerOptions options) {
        mMap = map;
        mPosition = options.mPosition;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public void remove() {
        mMap.remove(this);
    }
}
