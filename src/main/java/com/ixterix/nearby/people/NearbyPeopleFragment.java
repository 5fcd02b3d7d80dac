/*
 * Shows a grid of users who posted media near the current location, behind a premium purchase. It
 * takes its data and premium state from MainActivity and reacts to Otto bus events. Premium info
 * reveals the buy button, and a completed purchase or newly loaded media rebuilds the grid.
 * Refresh state toggles the swipe control, and pulling to refresh only posts a
 * RefreshRequestedEvent. initGrid turns the media into users with distances, drops repeats by user
 * id, sorts them nearest first and hands them to UsersGridAdapter.
 */
package com.ixterix.nearby.people;

import android.app.Fragment;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixterix.nearby.BusProvider;
import com.ixterix.nearby.GridItemDecoration;
import com.ixterix.nearby.MainActivity;
import com.ixterix.nearby.R;
import com.ixterix.nearby.adapter.UsersGridAdapter;
import com.ixterix.nearby.api.InstagramService;
import com.ixterix.nearby.event.MediaLoadedEvent;
import com.ixterix.nearby.event.PremiumInfoReceivedEvent;
import com.ixterix.nearby.event.PurchasedPremiumEvent;
import com.ixterix.nearby.event.RefreshRequestedEvent;
import com.ixterix.nearby.event.RefreshStateChangedEvent;
import com.ixterix.nearby.util.Utils;
import com.squareup.otto.Subscribe;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class NearbyPeopleFragment extends Fragment {

    @Bind(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.purchase)
    protected View mPurchaseView;

    @Bind(R.id.purchase_button)
    protected Button mPurchaseButton;

    @Bind(R.id.grid)
    protected RecyclerView mRecyclerView;

    @Bind(R.id.empty)
    protected View mEmptyView;

    /**
     * Request code passed to launchPurchaseFlow to identify the result of the premium purchase.
     */
    public static final int REQUEST_CODE = 10001;

    /**
     * Set in onActivityCreated; the click handler and bus callbacks read it later, once the views
     * exist and onResume has registered the fragment.
     */
    private MainActivity mActivity;
    private static final String TAG = NearbyPeopleFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_people, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        // Fills the @Bind fields, so it must run before any of them is used below.
        ButterKnife.bind(this, view);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue);
        // Added once: each reload of the grid keeps the same spacing.
        mRecyclerView.addItemDecoration(new GridItemDecoration(Utils.px(4),
                getResources().getInteger(R.integer.grid_columns_people)));

        mPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a purchase of the "premium" product through the activity's helper, with
                // the activity as the result listener.
                mActivity.getHelper().launchPurchaseFlow(getActivity(),
                        "premium", REQUEST_CODE, mActivity);
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posts with no location, so the event's latLng is null.
                BusProvider.getInstance().post(new RefreshRequestedEvent());
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events posted while the fragment is
        // paused are not delivered to it.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the detached views are not retained.
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onPremiumInfoReceived(PremiumInfoReceivedEvent e) {

        // Shown first; updatePremium hides it again for premium users.
        mPurchaseView.setVisibility(View.VISIBLE);

        String label = getString(R.string.buy_premium);
        // Without SKU details the label has no price appended.
        if (e.skuDetails != null) {
            String price = e.skuDetails.getPrice();
            label = label + " (" + price + ")";
        }
        mPurchaseButton.setText(label);

        updatePremium();

    }

    @Subscribe
    public void onPurchasedPremium(PurchasedPremiumEvent e) {
        // initGrid does nothing unless the user is premium; updatePremium then switches which
        // views are visible.
        initGrid();
        updatePremium();
    }

    @Subscribe
    public void onMediaLoaded(MediaLoadedEvent e) {
        initGrid();
    }

    @Subscribe
    public void onRefreshStateChanged(RefreshStateChangedEvent e) {
        // Disabling the control during a refresh blocks a second pull, and the spinner is stopped
        // only when refreshing ends.
        mSwipeRefreshLayout.setEnabled(!e.refreshing);
        if (!e.refreshing) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updatePremium() {

        if (mActivity.isPremium()) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mPurchaseView.setVisibility(View.GONE);
        } else {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mPurchaseView.setVisibility(View.VISIBLE);
        }

    }

    private void initGrid() {

        if (mActivity.isPremium()) {

            // media must be non-null here; an empty array ends in the empty view.
            InstagramService.Media[] media = mActivity.getMedia();
            Log.i(TAG, "Media count: " + media.length);

            Observable.from(media)
                    .map(new Func1<InstagramService.Media, InstagramService.User>() {
                        @Override
                        public InstagramService.User call(InstagramService.Media media) {
                            float[] distance = new float[1];

                            // Measures metres from the activity's point to the media location and
                            // stores them on the shared User object, where compareTo and the
                            // adapter read them.
                            Location.distanceBetween(
                                    mActivity.getLatLng().latitude, mActivity.getLatLng().longitude,
                                    media.location.latitude, media.location.longitude,
                                    distance);

                            media.user.distance = distance[0];
                            return media.user;
                        }
                    })
                    .distinct(new Func1<InstagramService.User, String>() {
                        @Override
                        public String call(InstagramService.User user) {
                            return user.id;
                        }
                    })
                    .toSortedList(new Func2<InstagramService.User, InstagramService.User, Integer>() {
                        @Override
                        public Integer call(InstagramService.User user, InstagramService.User user2) {
                            return user.compareTo(user2);
                        }
                    })
                    .subscribe(new Action1<List<InstagramService.User>>() {
                        @Override
                        public void call(List<InstagramService.User> users) {

                            int count = users.size();
                            Log.i(TAG, "Users count: " + count);

                            if (count == 0) {

                                mRecyclerView.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);

                            } else {

                                mRecyclerView.setVisibility(View.VISIBLE);
                                mEmptyView.setVisibility(View.GONE);

                                int columns = getResources().getInteger(R.integer.grid_columns_people);

                                // for long lists, drop the incomplete last row
                                int last = 0;
                                // Example: 53 users and 3 columns give last = 2, so 51 are shown;
                                // 50 or fewer users are all shown.
                                if (count > 50) {
                                    last = count % columns;
                                }

                                // A new adapter and layout manager replace the previous grid on
                                // every rebuild.
                                mRecyclerView.setAdapter(new UsersGridAdapter(users, count - last));
                                mRecyclerView.setLayoutManager(new GridLayoutManager(
                                        getActivity(),
                                        columns)
                                );

                            }

                        }
                    });

        }

    }

}
