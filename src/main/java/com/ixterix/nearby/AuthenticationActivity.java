/*
 * Runs Instagram sign-in. onCreate builds the OAuth service and its authorization URL, then loads
 * that URL in a WebView. The WebView client catches the redirect to Config.REDIRECT_URI and passes
 * the code to verify, which starts loader 0 with an AccessTokenLoader. A returned Token is saved
 * in Store and MainActivity replaces this screen; a null one only shows a toast. A later button
 * skips sign-in while Store allows it.
 */
package com.ixterix.nearby;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixterix.nearby.loader.AccessTokenLoader;
import com.ixterix.nearby.util.Store;

import org.jinstagram.auth.InstagramAuthService;
import org.jinstagram.auth.model.Token;
import org.jinstagram.auth.model.Verifier;
import org.jinstagram.auth.oauth.InstagramService;

public class AuthenticationActivity extends ActionBarActivity implements LoaderManager.LoaderCallbacks<Token> {


	/**
	 * Built once in onCreate and read again by onCreateLoader for each token request.
	 */
	private InstagramService mOAuthService;
	private String mAuthorizationUrl;
	/**
	 * Set by verify just before the loader starts, since onCreateLoader reads it when building the
	 * AccessTokenLoader.
	 */
	private Verifier mVerifier;
    @Bind(R.id.web)
    WebView mWebView;
    @Bind(R.id.progress)
    ProgressBar mProgressBar;
    @Bind(R.id.retry)
    Button mRetryButton;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.login_with_instagram));

        // Tapping later records the click in Store, then opens MainActivity with from_later_button
        // set to true and closes this screen without a token.
        Button laterButton = (Button) findViewById(R.id.later);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Store.addLaterClick(AuthenticationActivity.this);

                Intent intent = new Intent(AuthenticationActivity.this, MainActivity.class);
                intent.putExtra("from_later_button", true);
                startActivity(intent);
                finish();
            }
        });

        // The button is hidden when Store.canClickLater reports false, so the user must sign in.
        if (!Store.canClickLater(this)) {
            laterButton.setVisibility(View.GONE);
        }


		mOAuthService = new InstagramAuthService()
									.apiKey(Config.CLIENT_ID)
									.apiSecret(Config.API_SECRET)
									.callback(Config.REDIRECT_URI)
									.build();
		mAuthorizationUrl = mOAuthService.getAuthorizationUrl();

		// Views are bound before startAuthorization because it uses mWebView and mProgressBar, and
		// mAuthorizationUrl must already be set.
		initViews();
        startAuthorization();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Loader 0 is the only loader this activity uses, and destroying it stops its callbacks
		// with the activity.
		getLoaderManager().destroyLoader(0);
	}


    private void initViews() {
        ButterKnife.bind(this);
        initWebView();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL stops the WebView loading on its own. The redirect
                // is consumed here, download links open outside the app, and anything else is
                // loaded by hand.
                if (url.startsWith(Config.REDIRECT_URI)) {
                    String code = url.replace(Config.REDIRECT_URI + "?code=", "");
                    verify(code);
                } else if (url.contains("instagram.com/download")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After a page finishes, waits 100 ms on the main thread, then swaps the progress
                // bar for the WebView.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                    }
                }, 100);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page is blanked and hidden, the retry button shown and a
                // toast raised. onClickRetryButton hides the button and reloads.
                mWebView.loadUrl("about:blank");
                mWebView.setVisibility(View.INVISIBLE);
                mRetryButton.setVisibility(View.VISIBLE);
                showError(getString(R.string.authentication_connection_error));
            }
        });
    }


    private void startAuthorization() {
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.loadUrl(mAuthorizationUrl);
    }


	private void verify(String code) {
		mVerifier = new Verifier(code);
        // restartLoader is used when loader 0 already exists so a new AccessTokenLoader gets the
        // new verifier. initLoader would reuse the old loader and its result.
        Loader<Token> loader = getLoaderManager().getLoader(0);
        if (loader != null) {
            getLoaderManager().restartLoader(0, null, this);
        } else {
            getLoaderManager().initLoader(0, null, this);
        }
	}

    private void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }


    @OnClick(R.id.retry)
    public void onClickRetryButton() {
        mRetryButton.setVisibility(View.GONE);
        startAuthorization();
    }


    @Override
    public void onBackPressed() {
        // Back first walks the WebView's page history and only leaves the activity when there is
        // none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public Loader<Token> onCreateLoader(int id, Bundle args) {
        return new AccessTokenLoader(this, mOAuthService, mVerifier);
    }


    @Override
    public void onLoadFinished(Loader<Token> loader, Token data) {
        // A null token keeps the user here with a toast. Otherwise the token string is stored and
        // MainActivity starts in place of this activity.
        if (data == null) {
            showError("Failed to load the access token");
        } else {
            Store.setAccessToken(this, data.getToken());

            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }


	@Override
	public void onLoaderReset(Loader<Token> loader) {}
}
