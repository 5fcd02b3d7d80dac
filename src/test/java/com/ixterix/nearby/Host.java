package com.ixterix.nearby;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ixterix.nearby.util.Store;

import org.jinstagram.auth.InstagramAuthService;
import org.jinstagram.auth.model.Verifier;
import org.jinstagram.auth.oauth.InstagramService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import instagram.InstagramServer;

/**
 * What the device gives the app here: the Instagram stand-in, a location, and a main looper that
 * runs while the app's background work finishes.
 */
public final class Host {

    /** The place that the stand-in's media lie around. */
    private static final double LATITUDE = 52.3731;
    private static final double LONGITUDE = 4.8926;

    public static Application device() throws Exception {
        InstagramServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LATITUDE);
        location.setLongitude(LONGITUDE);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return app;
    }

    /** A user who signed in on the stand-in, and the main screen of the first launch after it, to start. */
    public static ActivityController<MainActivity> signedIn() throws Exception {
        Application app = device();
        InstagramService service = new InstagramAuthService().apiKey(Config.CLIENT_ID)
                .apiSecret(Config.API_SECRET).callback(Config.REDIRECT_URI).build();
        String code = redirect(service.getAuthorizationUrl()).replace(Config.REDIRECT_URI + "?code=", "");
        Store.setAccessToken(app, service.getAccessToken(new Verifier(code)).getToken());
        return Robolectric.buildActivity(MainActivity.class);
    }

    /** Where the stand-in sends the browser from this URL. */
    public static String redirect(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        return connection.getHeaderField("Location");
    }

    /** Runs the main looper, its clock going on, until done says so (ten seconds at most). */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    private Host() {

    }
}
