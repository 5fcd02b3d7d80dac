// Stand-in for the in-app billing helper (the Play Store's billing service is not on this host).
// It answers unpaid: nothing is owned, nothing has a price, and a purchase flow ends unpaid. Only a
// test's own call to offerForTest makes an item purchasable.
package com.ixterix.nearby.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    // Answers come from the main looper, as the billing service's do.
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Inventory mInventory = new Inventory();

    public IabHelper(Context context) {

    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(true));
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Every query gets this one Inventory, so later offers and purchases show in it;
                // the real helper builds a fresh one per query.
                listener.onQueryInventoryFinished(new IabResult(true), mInventory);
            }
        });
    }

    /**
     * Goes through only for an item that a test has offered; else the user leaves unpaid.
     */
    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mInventory.getSkuDetails(sku) == null) {
                    listener.onIabPurchaseFinished(new IabResult(false), null);
                } else {
                    Purchase purchase = new Purchase(sku);
                    mInventory.mPurchases.put(sku, purchase);
                    listener.onIabPurchaseFinished(new IabResult(true), purchase);
                }
            }
        });
    }

    /**
     * Always false, as purchases are answered by the post above; the real helper handles its
     * purchase request code's result here and returns true.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * For tests only: makes the item purchasable at this price.
     */
    public void offerForTest(String sku, String price) {
        mInventory.mSkuDetails.put(sku, new SkuDetails(price));
    }
}
