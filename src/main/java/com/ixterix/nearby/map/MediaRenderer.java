/*
 * Customises map clustering so that a single item shows its own marker bitmap, and a cluster shows
 * the last item's bitmap with the item count drawn over it. Both kinds are anchored at bottom
 * centre, which puts the bitmap's bottom edge on the position.
 */
package com.ixterix.nearby.map;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;

public class MediaRenderer extends DefaultClusterRenderer<MapItem> {

    private Context mContext;

    public MediaRenderer(Context context, GoogleMap map, ClusterManager<MapItem> clusterManager) {
        super(context, map, clusterManager);
        mContext = context;
    }

    @Override
    protected void onBeforeClusterItemRendered(MapItem mapItem, MarkerOptions markerOptions) {

        markerOptions
                .position(mapItem.getPosition())
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromBitmap(mapItem.getBitmap()));

    }

    @Override
    protected void onBeforeClusterRendered(Cluster<MapItem> cluster, MarkerOptions markerOptions) {

        // The cast requires getItems to return an ArrayList; the item at index size - 1 supplies
        // the picture.
        ArrayList<MapItem> list = (ArrayList<MapItem>) cluster.getItems();
        Bitmap bitmap = list.get(cluster.getSize() - 1).getBitmap();

        markerOptions
                .position(cluster.getPosition())
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromBitmap(MediaMarker.addNumber(mContext, bitmap, cluster.getSize())));

    }

}
