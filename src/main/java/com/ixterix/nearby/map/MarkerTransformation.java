/*
 * Picasso transformation that turns a downloaded image into a framed map marker through
 * MediaMarker.from. MediaMarker.from recycles the source bitmap, as Picasso requires when a new
 * bitmap is returned.
 */
package com.ixterix.nearby.map;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class MarkerTransformation implements Transformation {

    private Context mContext;

    public MarkerTransformation(Context context) {
        mContext = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return MediaMarker.from(mContext, source);
    }

    @Override
    public String key() {
        return "marker()";
    }

}
