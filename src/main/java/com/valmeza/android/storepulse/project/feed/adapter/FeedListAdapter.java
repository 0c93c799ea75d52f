/*
 * Shows feeds that are all treated as favorites, each with a thumbnail, a title and a favorite
 * button that always starts selected. getView binds rows from filteredFeeds, which is a copy of
 * the caller's list, and filterFeeds rebuilds filteredFeeds from allFeeds by a case-insensitive
 * title match. A button click runs the holder's toggleFavorite. That method removes the feed from
 * the map stored in GlobalData under "39" and from both adapter lists, then redraws the list.
 */
package com.valmeza.android.storepulse.project.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.pulse.Feed;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedListAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<Feed> allFeeds;
    private ArrayList<Feed> filteredFeeds;

    /**
     * Reset and reassigned on each getView; the holder kept in a row's tag is the one that belongs
     * to that row.
     */
    private FeedItemHolder holder = null;

    @Override
    public Object getItem(int position) {
        // Returns the Feed at this position of the filtered list, not of allFeeds.
        return getFeed(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * allFeeds is the caller's list itself, so removals in toggleFavorite also change the caller's
     * list. filteredFeeds is a separate copy.
     */
    public FeedListAdapter(Context context, ArrayList<Feed> feeds) {
        super();
        this.context = context;
        this.allFeeds = feeds;
        filteredFeeds = new ArrayList<>();
        filteredFeeds.addAll(allFeeds);
    }

    @Override
    public int getCount() {
        return filteredFeeds.size();
    }

    public Feed getFeed(int i){
        return filteredFeeds.get(i);
    }

    @NonNull
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        holder = null;
        View row = view;


        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(R.layout.list_item_all_feeds, viewGroup, false);
            holder = new FeedItemHolder(row);

            row.setTag(holder);
        }
        else
        {
            holder = (FeedItemHolder)row.getTag();
        }

        holder.feed = filteredFeeds.get(i);
        String path = AppUtils.getServerUrl(context)+holder.feed.getThumbUrl();
        Glide.with(context).load(path).into(holder.thumbView);
        holder.titleView.setText(holder.feed.getTitle());

        // Set without checking the saved map, because every feed shown here counts as a favorite.
        holder.favoriteButton.setImageResource(R.drawable.favorite_selected);
        holder.favoriteButton.setTag(holder.feed.getId());
        // Plain copies of the bound feed's id and title, kept on the holder next to the feed
        // itself.
        holder.feedId=holder.feed.getId();
        holder.feedTitle=holder.feed.getTitle();
        return row;
    }

    /**
     * Matches titles in allFeeds without regard to case. An empty query keeps all feeds because
     * every title contains the empty string. Titles shorter than the query are skipped before the
     * contains test.
     */
    public void filterFeeds(String query){
        int dataLength = query.length();

        filteredFeeds.clear();
        if (dataLength == 0) {
            filteredFeeds.clear();
        }

        for (Feed feed : allFeeds) {
            String feedText = feed.getTitle();
            if (dataLength <= feedText.length()) {
                if (feedText.toLowerCase().contains(query.toLowerCase())) {
                    filteredFeeds.add(feed);
                }
            }
        }

        notifyDataSetChanged();
    }

    public class FeedItemHolder
    {
        ImageView thumbView;
        TextView titleView;
        ImageButton favoriteButton;

        /**
         * Overwritten by getView with the feed the row currently shows, so toggleFavorite removes
         * that feed.
         */
        private Feed feed = new Feed();
        public String feedId;
        public String feedTitle;

        public FeedItemHolder(View itemView) {

            thumbView = (ImageView)itemView.findViewById(R.id.feeds_image_iv);
            titleView = (TextView)itemView.findViewById(R.id.feed_message_type_tv);

            favoriteButton = (ImageButton)itemView.findViewById(R.id.feed_favorite_ib);
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFavorite();
                }
            });
        }

        // Every feed shown here is a favorite, so a click only removes it from the saved map
        void toggleFavorite() {

            HashMap<String, Feed> savedFeeds = (HashMap<String, Feed>) GlobalData.getInstance().get("39", new TypeToken<HashMap<String, Feed>>(){}.getType());


            // With no saved map the feed is not found, so nothing is removed and an empty map is
            // written back.
            if(savedFeeds==null)
                savedFeeds = new HashMap<>();

            if(  savedFeeds.containsKey(feed.getId()) ) {
                savedFeeds.remove(feed.getId());
                // Both lists lose the feed, so the next filterFeeds call does not show it again.
                filteredFeeds.remove(feed);
                allFeeds.remove(feed);
                favoriteButton.setImageResource(R.drawable.favorite_unselected);
            }
            GlobalData.getInstance().put("39", savedFeeds);
            // Redraws the list so the removed feed's row disappears and the remaining rows move
            // up.
            notifyDataSetChanged();
        }

    }

}
