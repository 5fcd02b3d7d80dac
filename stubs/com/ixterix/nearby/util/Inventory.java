// Stand-in for the in-app billing helper's inventory: what is owned, and what has a price.
package com.ixterix.nearby.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    final Map<String, SkuDetails> mSkuDetails = new HashMap<>();
    final Map<String, Purchase> mPurchases = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuDetails.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchases.containsKey(sku);
    }
}
