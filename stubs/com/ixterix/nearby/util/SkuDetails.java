// Stand-in for the in-app billing helper's item details.
package com.ixterix.nearby.util;

public class SkuDetails {

    private final String mPrice;

    public SkuDetails(String price) {
        mPrice = price;
    }

    public String getPrice() {
        return mPrice;
    }
}
