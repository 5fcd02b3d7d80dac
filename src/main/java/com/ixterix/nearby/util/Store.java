package com.ixterix.nearby.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the access token and the clicks on the "Later" button in the shared preferences.
 */
public class Store {

    private static final String ACCESS_TOKEN = "access_token";
    private static final String LATER_CLICKS = "later_clicks";
    /**
     * The "Later" button shows until it has been clicked this many times.
     */
    private static final int MAX_LATER_CLICKS = 3;


    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("store", Context.MODE_PRIVATE);
    }

    public static void setAccessToken(Context context, String accessToken) {
        getPreferences(context).edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Null until the user has signed in.
     */
    public static String getAccessToken(Context context) {
        return getPreferences(context).getString(ACCESS_TOKEN, null);
    }

    public static void addLaterClick(Context context) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putInt(LATER_CLICKS, preferences.getInt(LATER_CLICKS, 0) + 1).apply();
    }

    public static boolean canClickLater(Context context) {
        return getPreferences(context).getInt(LATER_CLICKS, 0) < MAX_LATER_CLICKS;
    }

}
