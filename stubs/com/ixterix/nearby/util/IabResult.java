// Stand-in for the in-app billing helper's result.
package com.ixterix.nearby.util;

public class IabResult {

    private final boolean mSuccess;

    public IabResult(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
