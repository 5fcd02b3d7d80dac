/*
 * Binds AuthenticationActivity's web view, progress bar and retry button from the views with
 * matching ids, and clears them in unbind so the activity no longer refers to them.
 */
package com.ixterix.nearby;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    // The retry view both fills mRetryButton and gets a DebouncingOnClickListener whose doClick
    // calls onClickRetryButton. The description names both for the message raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.retry, "field 'mRetryButton' and method 'onClickRetryButton'");
    target.mRetryButton = finder.castView(view, R.id.retry, "field 'mRetryButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRetryButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mProgressBar = null;
    target.mRetryButton = null;
  }
}
