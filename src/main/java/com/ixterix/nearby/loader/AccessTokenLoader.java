/*
 * Exchanges an OAuth verifier for an access token on a background thread through AsyncTaskLoader.
 * Loading is forced as soon as the loader starts, and stopping the loader cancels it.
 */
package com.ixterix.nearby.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import org.jinstagram.auth.exceptions.OAuthException;
import org.jinstagram.auth.model.Token;
import org.jinstagram.auth.model.Verifier;
import org.jinstagram.auth.oauth.InstagramService;

public class AccessTokenLoader extends AsyncTaskLoader<Token> {

    private final InstagramService mService;
    private final Verifier mVerifier;

    public AccessTokenLoader(Context context, InstagramService service, Verifier verifier) {
        super(context);
        this.mService = service;
        this.mVerifier = verifier;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public Token loadInBackground() {
        // On OAuthException the stack trace is printed and null is delivered, so receivers must
        // treat a null token as failure.
        Token accessToken = null;
        try {
            accessToken = mService.getAccessToken(mVerifier);
        } catch (OAuthException e) {
            e.printStackTrace();
        }
        return accessToken;
    }

}
