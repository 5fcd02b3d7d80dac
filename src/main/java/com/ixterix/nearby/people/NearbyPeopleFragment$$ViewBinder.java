/*
 * Binds NearbyPeopleFragment's annotated fields to views in the inflated layout. bind looks up
 * each required id and casts where the field type is narrower than View. unbind nulls all five
 * fields so the fragment holds no destroyed views. ButterKnife.bind and ButterKnife.unbind in the
 * fragment drive these two methods.
 */
package com.ixterix.nearby.people;

import android.view.View;

import butterknife.ButterKnife;

import com.ixterix.nearby.R;

public class NearbyPeopleFragment$$ViewBinder<T extends NearbyPeopleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.purchase, "field 'mPurchaseView'");
    target.mPurchaseView = view;
    view = finder.findRequiredView(source, R.id.purchase_button, "field 'mPurchaseButton'");
    target.mPurchaseButton = finder.castView(view, R.id.purchase_button, "field 'mPurchaseButton'");
    view = finder.findRequiredView(source, R.id.grid, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.grid, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mPurchaseView = null;
    target.mPurchaseButton = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
