/*
 * Fills a UsersGridAdapter.ViewHolder's image, username and distance fields from the item views
 * with those ids, casting each to its field's type. unbind sets all three back to null.
 */
package com.ixterix.nearby.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixterix.nearby.R;

public class UsersGridAdapter$ViewHolder$$ViewBinder<T extends UsersGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the item view.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.username, "field 'usernameView'");
    target.usernameView = finder.castView(view, R.id.username, "field 'usernameView'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distanceView'");
    target.distanceView = finder.castView(view, R.id.distance, "field 'distanceView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.usernameView = null;
    target.distanceView = null;
  }
}
