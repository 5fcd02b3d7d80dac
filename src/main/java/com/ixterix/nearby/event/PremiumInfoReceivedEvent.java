/*
 * Bus event carrying purchase details; skuDetails may be null, and subscribers handle that.
 */
package com.ixterix.nearby.event;

import com.ixterix.nearby.util.SkuDetails;

public class PremiumInfoReceivedEvent {

    public SkuDetails skuDetails;


    public PremiumInfoReceivedEvent(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

}
