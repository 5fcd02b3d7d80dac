package com.ixterix.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.ixterix.nearby.event.MediaLoadedEvent;
import com.ixterix.nearby.event.RefreshRequestedEvent;
import com.ixterix.nearby.event.RefreshStateChangedEvent;
import com.ixterix.nearby.map.MediaMarker;
import com.ixterix.nearby.util.Store;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** What the screens hear on the bus. */
    public static class Events {
        final List<String> heard = new ArrayList<>();

        @Subscribe
        public void on(RefreshStateChangedEvent e) {
            heard.add("refreshing " + e.refreshing);
        }

        @Subscribe
        public void on(MediaLoadedEvent e) {
            heard.add("loaded");
        }
    }

    @Test
    public void searchesTheMediaAroundTheDeviceAndRefreshesOnRequest() throws Exception {
        Events events = new Events();
        BusProvider.getInstance().register(events);
        try (ActivityController<MainActivity> controller = Host.signedIn().setup()) {
            Host.runUntil(() -> events.heard.contains("loaded"));
            assertEquals(List.of("refreshing true", "refreshing false", "loaded"), events.heard);
            // Eight of the stand-in's ten media lie within 5 km.
            assertEquals(8, controller.get().getMedia().length);

            BusProvider.getInstance().post(new RefreshRequestedEvent());
            Host.runUntil(() -> events.heard.size() == 6);
            assertEquals("loaded", events.heard.get(5));
        } finally {
            BusProvider.getInstance().unregister(events);
        }
    }

    @Test
    public void withoutATokenItSendsTheUserToSignIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterLaterItSearchesWithTheClientId() throws Exception {
        Host.device();
        Intent later = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("from_later_button", true);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, later).setup()) {
            Host.runUntil(() -> controller.get().getMedia().length == 8);
        }
    }

    @Test
    public void anApiErrorOpensTheClosedApiNotice() throws Exception {
        Host.device();
        Store.setAccessToken(RuntimeEnvironment.getApplication(), "not-issued");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            Host.runUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
            assertEquals(ClosedApiActivity.class.getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }

        TextView text = (TextView) Robolectric.buildActivity(ClosedApiActivity.class).setup().get().findViewById(R.id.text);
        Spanned spanned = (Spanned) text.getText();
        URLSpan link = spanned.getSpans(0, spanned.length(), URLSpan.class)[0];
        assertEquals(text.getContext().getString(R.string.closed_its_api),
                spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
    }

    @Test
    public void theMapClustersTheMediaCloseTogetherAndATapOpensAMedia() throws Exception {
        try (ActivityController<MainActivity> controller = Host.signedIn().setup()) {
            MainActivity activity = controller.get();
            GoogleMap[] map = new GoogleMap[1];
            ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
            // Six media within 100 m make one cluster; the two others, 1.5 and 3 km away, stay single.
            Host.runUntil(() -> map[0] != null && map[0].getMarkers().size() == 3);
            Marker north = null;
            for (Marker marker : map[0].getMarkers()) {
                if (marker.getPosition().latitude == 52.3866) {
                    north = marker;
                }
            }
            map[0].click(north);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://instagram.com/p/m7/", view.getDataString());
        }
    }

    @Test
    public void aMarkerIsThePhotoInsideTheFramesPadding() {
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        Bitmap marker = MediaMarker.from(RuntimeEnvironment.getApplication(), photo);
        // 56 dp of photo; the xhdpi frame's 4, 4, 4, 16 px padding is halved on this mdpi screen.
        assertEquals(56 + 2 + 2, marker.getWidth());
        assertEquals(56 + 2 + 8, marker.getHeight());
        assertTrue(photo.isRecycled());
    }

    @Test
    public void aLocationServiceFailureShowsItsMessage() throws Exception {
        try (ActivityController<MainActivity> controller = Host.signedIn().setup()) {
            controller.get().onConnectionFailed(new ConnectionResult(2));
            Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("Google Play services needs an update.",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }

    @Test
    public void aboutShowsTheVersionAndTheLinkedBody() throws Exception {
        try (ActivityController<MainActivity> controller = Host.signedIn().setup()) {
            MainActivity activity = controller.get();
            shadowOf(activity).clickMenuItem(R.id.action_about);
            Host.runUntil(() -> activity.getFragmentManager().findFragmentByTag("about") != null);
            AboutFragment about = (AboutFragment) activity.getFragmentManager().findFragmentByTag("about");
            assertEquals("Version 1.0", about.mVersionTextView.getText().toString());
            URLSpan[] links = ((Spanned) about.mBodyTextView.getText()).getSpans(0, 1000, URLSpan.class);
            assertEquals("http://instagram.com", links[0].getURL());
        }
    }
}
