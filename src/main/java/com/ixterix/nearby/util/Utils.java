package com.ixterix.nearby.util;

import android.content.res.Resources;

public class Utils {

    /**
     * Converts density-independent pixels to pixels of this screen.
     */
    public static int px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

}
