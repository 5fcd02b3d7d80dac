package com.ixterix.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixterix.nearby.util.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    private ActivityController<AuthenticationActivity> mController;
    private AuthenticationActivity mActivity;
    private WebView mWebView;

    @Before
    public void setUp() throws Exception {
        Host.device();
        mController = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        mActivity = mController.get();
        mWebView = (WebView) mActivity.findViewById(R.id.web);
    }

    @Test
    public void signingInStoresTheTokenAndOpensTheMainScreen() throws Exception {
        // The WebView's part: it follows the authorize URL and hands the redirect to the client.
        String redirect = Host.redirect(shadowOf(mWebView).getLastLoadedUrl());
        mWebView.getWebViewClient().shouldOverrideUrlLoading(mWebView, redirect);
        // A pause while the code is traded for the token doesn't lose the exchange.
        mController.pause().resume();

        Host.runUntil(() -> mActivity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Store.getAccessToken(mActivity).length() > 0);
    }

    @Test
    public void aRefusedCodeShowsTheFailureAndStays() throws Exception {
        mWebView.getWebViewClient().shouldOverrideUrlLoading(mWebView, Config.REDIRECT_URI + "?code=forged");

        Host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to load the access token", ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
        assertNull(Store.getAccessToken(mActivity));
    }

    @Test
    public void retryAfterAPageErrorLoadsTheAuthorizeUrlAgain() {
        String authorize = shadowOf(mWebView).getLastLoadedUrl();
        mWebView.getWebViewClient().onReceivedError(mWebView, -2, "offline", authorize);
        View retry = mActivity.findViewById(R.id.retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("about:blank", shadowOf(mWebView).getLastLoadedUrl());

        retry.performClick();
        assertEquals(authorize, shadowOf(mWebView).getLastLoadedUrl());
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void laterOpensTheMainScreenUntilItsClicksRunOut() {
        for (int click = 0; click < 3; click++) {
            AuthenticationActivity activity = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
            activity.findViewById(R.id.later).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getBooleanExtra("from_later_button", false));
        }
        AuthenticationActivity activity = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.later).getVisibility());
    }
}
