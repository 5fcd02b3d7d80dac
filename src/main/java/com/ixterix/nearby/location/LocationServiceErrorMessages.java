/*
 * Turns an integer error code into a localized message from string resources, for reporting
 * location service connection failures. The class holds only a static method behind a private
 * constructor, so it is never instantiated.
 */
package com.ixterix.nearby.location;

import android.content.Context;
import android.content.res.Resources;

import com.ixterix.nearby.R;

public class LocationServiceErrorMessages {

    private LocationServiceErrorMessages() {

    }

    //mapping of error codes to a string
    public static String getErrorString(Context context, int errorCode) {
        // Codes 1 through 11 each select one fixed resource string, and every other value falls to
        // the default, so each possible int yields some message.
        Resources resources = context.getResources();
        String errorString;
        switch (errorCode) {
            case 1:
                errorString = resources.getString(R.string.connection_error_missing);
                break;
            case 2:
                errorString = resources.getString(R.string.connection_error_outdated);
                break;
            case 3:
                errorString = resources.getString(R.string.connection_error_disabled);
                break;
            case 4:
                errorString = resources.getString(R.string.connection_error_sign_in_required);
                break;
            case 5:
                errorString = resources.getString(R.string.connection_error_invalid_account);
                break;
            case 6:
                errorString = resources.getString(R.string.connection_error_needs_resolution);
                break;
            case 7:
                errorString = resources.getString(R.string.connection_error_network);
                break;
            case 8:
                errorString = resources.getString(R.string.connection_error_internal);
                break;
            case 9:
                errorString = resources.getString(R.string.connection_error_invalid);
                break;
            case 10:
                errorString = resources.getString(R.string.connection_error_misconfigured);
                break;
            case 11:
                errorString = resources.getString(R.string.connection_error_license_check_failed);
                break;
            // Catches any code outside 1 to 11, for example 0, 12 or -1, and returns the
            // unknown-error text.
            default:
                errorString = resources.getString(R.string.connection_error_unknown);
                break;
        }
        return errorString;
    }

}
