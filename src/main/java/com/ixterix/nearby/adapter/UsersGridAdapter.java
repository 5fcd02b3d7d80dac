/*
 * Feeds a RecyclerView a grid of Instagram users. Each item shows a circular profile picture
 * loaded by Picasso, the username and the formatted distance. Tapping an item opens that user's
 * Instagram profile. The list and the count come in through the constructor and have no setters.
 */
package com.ixterix.nearby.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixterix.nearby.R;
import com.ixterix.nearby.api.InstagramService;
import com.ixterix.nearby.people.CropCircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The users grid adapter.
 */
public class UsersGridAdapter extends RecyclerView.Adapter<UsersGridAdapter.ViewHolder> {

    private List<InstagramService.User> mUsers;
    /**
     * Item count reported to the RecyclerView. onBindViewHolder calls mUsers.get for each position
     * below it, so it should not exceed the list size.
     */
    private int mCount;


    public UsersGridAdapter(List<InstagramService.User> users, int count) {
        mUsers = users;
        mCount = count;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_people, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        InstagramService.User item = mUsers.get(position);

        String imageUrl = item.profile_picture;
        // fit sizes the image to the ImageView, the circle crop is applied to that result, and the
        // placeholder shows until loading ends.
        Picasso.with(context)
                .load(imageUrl)
                .transform(new CropCircleTransformation())
                .fit()
                .placeholder(R.drawable.profile_image_placeholder)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The username is appended to the instagram.com/_u/ prefix and opened with
                // ACTION_VIEW, so any app that handles that URL can take it.
                String url = "http://instagram.com/_u/" + mUsers.get(position).username;
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        holder.usernameView.setText(item.username);
        holder.distanceView.setText(item.getFormattedDistance());
    }


    @Override
    public int getItemCount() {
        return mCount;
    }



    /**
     * Binds its three views once when constructed, so onBindViewHolder only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView imageView;
        @Bind(R.id.username)
        TextView usernameView;
        @Bind(R.id.distance)
        TextView distanceView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
