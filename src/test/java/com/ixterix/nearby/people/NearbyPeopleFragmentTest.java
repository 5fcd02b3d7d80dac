/*
 * Robolectric tests of MainActivity's nearby-people grid, which stays hidden until premium is
 * bought. The purchase tests create the activity, let buyPremium put a priced premium item on the
 * activity's billing helper, run the rest of the lifecycle, click buy and wait for the grid. The
 * unpaid test runs the whole lifecycle at once with nothing offered. Waits go through
 * Host.runUntil because media and billing answers arrive later. The grid-size test swaps the
 * private mMedia array by reflection and posts MediaLoadedEvent so the activity reloads it.
 */
package com.ixterix.nearby.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixterix.nearby.BusProvider;
import com.ixterix.nearby.Host;
import com.ixterix.nearby.MainActivity;
import com.ixterix.nearby.R;
import com.ixterix.nearby.api.InstagramService;
import com.ixterix.nearby.event.MediaLoadedEvent;
import com.ixterix.nearby.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleFragmentTest {

    @Test
    public void unpaidTheGridStaysBehindThePurchase() throws Exception {
        // setup() runs create through visible in one go and nothing is offered for sale, so the
        // label carries no price and any purchase ends unpaid.
        try (ActivityController<MainActivity> controller = Host.signedIn().setup()) {
            MainActivity activity = controller.get();
            Button buy = (Button) activity.findViewById(R.id.purchase_button);
            Host.runUntil(() -> buy.isShown() && activity.getMedia().length > 0);
            assertEquals("Buy premium", buy.getText().toString());

            buy.performClick();
            // The billing answer is posted to the main looper, so it has to be idled through
            // before premium and the grid are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.isPremium());
            assertEquals(View.GONE, activity.findViewById(R.id.grid).getVisibility());
        }
    }

    @Test
    public void aPurchaseShowsEachUserNearestFirst() throws Exception {
        try (ActivityController<MainActivity> controller = Host.signedIn().create()) {
            MainActivity activity = buyPremium(controller);
            RecyclerView grid = (RecyclerView) activity.findViewById(R.id.grid);
            Host.runUntil(() -> grid.getChildCount() == 5);
            List<String> cells = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                View cell = grid.getChildAt(i);
                cells.add(((TextView) cell.findViewById(R.id.username)).getText() + " "
                        + ((TextView) cell.findViewById(R.id.distance)).getText());
            }
            // Labels round down to 100 m steps, with 100 m the least (see the distance test), so
            // equal labels need not mean equal distances.
            assertEquals(List.of("alice 100 m", "dave 100 m", "bob 100 m", "carol 100 m", "erin 1.5 km"), cells);

            // Child 1 is dave, so the click must start an activity for dave's Instagram profile
            // URL.
            grid.getChildAt(1).performClick();
            assertEquals("http://instagram.com/_u/dave", shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void theGridShowsTheEmptyViewAndDropsTheLastRowOnlyPastFiftyUsers() throws Exception {
        try (ActivityController<MainActivity> controller = Host.signedIn().create()) {
            MainActivity activity = buyPremium(controller);
            RecyclerView grid = (RecyclerView) activity.findViewById(R.id.grid);
            // mMedia is private, so reflection sets the activity's users directly, without going
            // through a search.
            Field media = MainActivity.class.getDeclaredField("mMedia");
            media.setAccessible(true);

            media.set(activity, users(0));
            BusProvider.getInstance().post(new MediaLoadedEvent());
            // The check follows the post with no looper idle, so the reload must finish inside the
            // post call; an empty array shows the empty view.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
            // Four columns: 50 users keep every cell, 53 lose the one on the incomplete last row.
            for (int[] count : new int[][]{{50, 50}, {53, 52}}) {
                media.set(activity, users(count[0]));
                BusProvider.getInstance().post(new MediaLoadedEvent());
                // 53 is 13 rows of four plus one, so the lone cell goes and 52 remain; 50 is 12
                // rows plus two, yet all 50 stay, because dropping starts only past fifty.
                assertEquals(count[1], grid.getAdapter().getItemCount());
            }
            // However often the grid reloads, its first row keeps one spacing above it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Utils.px(4), grid.getChildAt(0).getTop());
        }
    }

    @Test
    public void distancesShowInKilometresOrHundredMetreSteps() {
        InstagramService.User user = new InstagramService.User();
        // 1234 m shows in km with one decimal, 456 m rounds down to 400 m, and 0 m still shows the
        // least step, 100 m.
        for (Object[] shown : new Object[][]{{1234f, "1.2 km"}, {456f, "400 m"}, {0f, "100 m"}}) {
            user.distance = (Float) shown[0];
            assertEquals(shown[1], user.getFormattedDistance());
        }
    }

    /** Offers premium on the created screen's billing stand-in, as only a test may, and buys it. */
    private static MainActivity buyPremium(ActivityController<MainActivity> controller) throws Exception {
        MainActivity activity = controller.get();
        // The offer is made between create and start, so it is in place before the rest of the
        // lifecycle runs; the label checked below then carries its price.
        activity.getHelper().offerForTest("premium", "$1.99");
        controller.start().postCreate(null).resume().visible();
        Button buy = (Button) activity.findViewById(R.id.purchase_button);
        Host.runUntil(() -> buy.isShown() && activity.getMedia().length > 0);
        assertEquals("Buy premium ($1.99)", buy.getText().toString());
        buy.performClick();
        // Waits for the posted purchase answer to reveal the grid.
        Host.runUntil(() -> activity.findViewById(R.id.grid).isShown());
        return activity;
    }

    /**
     * Ids 0 to count-1 make each entry a different user; location and user are set but empty, as
     * only their number matters to the grid checks.
     */
    private static InstagramService.Media[] users(int count) {
        InstagramService.Media[] media = new InstagramService.Media[count];
        for (int i = 0; i < count; i++) {
            media[i] = new InstagramService.Media();
            media[i].location = new InstagramService.Location();
            media[i].user = new InstagramService.User();
            media[i].user.id = String.valueOf(i);
        }
        return media;
    }
}
