// Stand-in for Google Play services' BitmapDescriptor; the stand-in map draws nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
