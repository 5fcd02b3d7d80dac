/*
 * Bus event asking for a reload; latLng stays null when built with no arguments.
 */
package com.ixterix.nearby.event;

import com.google.android.gms.maps.model.LatLng;

public class RefreshRequestedEvent {

    public LatLng latLng;

    public RefreshRequestedEvent() {

    }

    public RefreshRequestedEvent(LatLng latLng) {
        this.latLng = latLng;
    }

}
