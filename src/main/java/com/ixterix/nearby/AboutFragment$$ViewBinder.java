/*
 * Connects AboutFragment's two text fields to the views with ids version and body, failing with
 * the named field in the message if a view is missing, and sets both fields back to null in
 * unbind.
 */
package com.ixterix.nearby;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version, "field 'mVersionTextView'");
    target.mVersionTextView = finder.castView(view, R.id.version, "field 'mVersionTextView'");
    view = finder.findRequiredView(source, R.id.body, "field 'mBodyTextView'");
    target.mBodyTextView = finder.castView(view, R.id.body, "field 'mBodyTextView'");
  }

  @Override public void unbind(T target) {
    target.mVersionTextView = null;
    target.mBodyTextView = null;
  }
}
