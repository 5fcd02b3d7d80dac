/*
 * Bus event with no payload, announcing that the premium purchase completed.
 */
package com.ixterix.nearby.event;

public class PurchasedPremiumEvent {

}
