/*
 * Draws map marker bitmaps. from() frames a scaled photo inside the marker_frame nine-patch.
 * addNumber() covers the photo area of an existing marker with a coloured box and centres a count
 * on it for clusters. Both methods read the same nine-patch padding, so the number box lands
 * exactly over the photo.
 */
package com.ixterix.nearby.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;

import com.ixterix.nearby.R;
import com.ixterix.nearby.util.Utils;

public class MediaMarker {

    private static final int PHOTO_SIZE = 56;


    public static Bitmap from(Context context, Bitmap media) {

        int photoSize = Utils.px(PHOTO_SIZE);

        NinePatchDrawable npd = (NinePatchDrawable) context.getResources().getDrawable(R.drawable.marker_frame);

        Rect padding = new Rect();
        npd.getPadding(padding);

        // The bitmap is the photo plus the frame padding; for example, padding of 4 on every side
        // and a 112 px photo give 120 x 120.
        int width = padding.left + photoSize + padding.right;
        int height = padding.top + photoSize + padding.bottom;

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        npd.setBounds(0, 0, width, height);
        npd.draw(canvas);

        // Scales the photo to a square, so a non-square photo is stretched rather than cropped.
        Bitmap content = Bitmap.createScaledBitmap(media, photoSize, photoSize, true);
        canvas.drawBitmap(content, padding.left, padding.top, paint);

        // Both the input and the scaled copy are recycled, so callers must not use media after
        // this call.
        media.recycle();
        content.recycle();

        return result;

    }

    public static Bitmap addNumber(Context context, Bitmap marker, int number) {

        NinePatchDrawable npd = (NinePatchDrawable) context.getResources().getDrawable(R.drawable.marker_frame);
        Rect padding = new Rect();
        npd.getPadding(padding);

        // Draws onto a new bitmap, which leaves the input marker intact for the single-item
        // markers that still show it.
        Bitmap result = Bitmap.createBitmap(marker.getWidth(), marker.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(marker, 0, 0, paint);

        paint.setColor(context.getResources().getColor(R.color.marker_background));
        canvas.drawRect(padding.left, padding.top, canvas.getWidth() - padding.right,
                canvas.getHeight() - padding.bottom, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Utils.px(22));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

        int x = canvas.getWidth() / 2;
        // Takes the vertical centre of the padded area and shifts it by half of descent plus
        // ascent (ascent is negative), so the text's visual middle sits on that centre.
        int y = (int) ((canvas.getHeight() + padding.top - padding.bottom) / 2
                - ((paint.descent() + paint.ascent()) / 2));

        canvas.drawText(String.valueOf(number), x, y, paint);

        return result;

    }


}
