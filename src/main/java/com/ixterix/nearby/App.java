/*
 * Keeps one transition thumbnail Bitmap on the Application object, so any component holding the
 * App can set and read it.
 */
package com.ixterix.nearby;

import android.app.Application;
import android.graphics.Bitmap;

public class App extends Application {

    private Bitmap mTransitionThumbnail;


    public Bitmap getTransitionThumbnail() {
        return mTransitionThumbnail;
    }

    public void setTransitionThumbnail(Bitmap transitionThumbnail) {
        mTransitionThumbnail = transitionThumbnail;
    }
}
