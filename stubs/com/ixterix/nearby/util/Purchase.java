// Stand-in for the in-app billing helper's purchase.
package com.ixterix.nearby.util;

public class Purchase {

    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
